/*
 * Runs a login form in a dialog where the user enters a name, a password and an image captcha, and
 * must tick the privacy checkbox. onCreateDialog binds the views, draws the first captcha and
 * builds a checkbox label whose policy phrase is a tappable link. btnLogin checks the checkbox and
 * the captcha locally, then calls the auth API with a LoginCallBack. Each of the callback's three
 * outcomes removes the progress dialog. On success the returned user replaces the stored one, the
 * token and login time are saved, and a sticky LoginSuccessEvent is posted.
 */
package com.cymevio.scheck.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cymevio.scheck.R;
import com.cymevio.scheck.base.BaseDialogFragment;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.database.User;
import com.cymevio.scheck.event.LoginSuccessEvent;
import com.cymevio.scheck.utils.CodeUtils;
import com.cymevio.scheck.utils.DeviceUtil;
import com.cymevio.scheck.utils.SpanUtils;
import com.cymevio.scheck.utils.ToastUtil;
import com.cymevio.scheck.view.CustomerEditView;
import com.cymevio.scheck.view.CustomerTextView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class LoginDialog extends BaseDialogFragment {

    public static final String PRIVACY_URL = "https://app-vendor.example/Privacy.html";

    private Dialog dialog;
    private Unbinder bind;

    @BindView(R.id.tv_verify_code_tip)
    CustomerTextView tvVerifyCodeTip;
    @BindView(R.id.iv_verify_code)
    ImageView ivVerifyCode;
    @BindView(R.id.et_user_name)
    CustomerEditView etUserName;
    @BindView(R.id.et_password)
    CustomerEditView etPassword;
    @BindView(R.id.et_verify_code)
    CustomerEditView etVerifyCode;
    /**
     * This object is obtained in onCreateDialog, and both the captcha image and the later
     * checkVerify call go through it.
     */
    private CodeUtils verifyCode;
    @BindView(R.id.cbPrivacy)
    CheckBox cbPrivacy;

    @OnClick(R.id.iv_verify_code)
    void resetVerifyCode() {
        // Tapping the image draws a new captcha in place of the one shown.
        ivVerifyCode.setImageBitmap(verifyCode.createBitmap());
    }

    @OnClick(R.id.btn_login)
    void btnLogin() {
        // Consent is checked first, so while it is unticked neither the captcha nor the network is
        // touched.
        if (!cbPrivacy.isChecked()) {
            ToastUtil.showMessage("请阅读并同意《隐私政策》");
            return;
        }
        // A wrong captcha only shows a toast. No request is sent and the image is not redrawn.
        if (verifyCode.checkVerify(etVerifyCode.getText().toString())) {
            // The progress dialog stays up until one of LoginCallBack's methods removes it.
            showProgressDialog("登录中...");
            getApi().AuthToken(etUserName.getText().toString(), etPassword.getText().toString(), new LoginCallBack());
        } else
            ToastUtil.showMessage("验证码错误");
    }

    @OnClick(R.id.btn_cancel)
    void btnCancel() {
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = ((LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_login, null);
        bind = ButterKnife.bind(this, view);
        // Width is 90% of the screen, for example 972 pixels on a 1080-wide screen, and height
        // follows the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (DeviceUtil.getScreenWidth(getActivity()) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, layoutParams);

        verifyCode = CodeUtils.getInstance();
        ivVerifyCode.setImageBitmap(verifyCode.createBitmap());
        // Styling calls apply to the segment appended just before them, so only the policy phrase
        // gets the link colour and URL.
        cbPrivacy.setText(new SpanUtils().append("我已阅读并同意").append("《隐私政策》").setUrlColor(getResources().getColor(R.color.colorPrimary)).setUrl(PRIVACY_URL).create());
        // A transparent highlight hides the background flash when the link is pressed.
        cbPrivacy.setHighlightColor(getResources().getColor(R.color.transparent));
        // Without LinkMovementMethod the URL span would not respond to taps.
        cbPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        return dialog;
    }

    /**
     * This is an inner class so it can reach the dialog's database, preference and progress
     * helpers. Each override calls the base method first.
     */
    class LoginCallBack extends BaseCallback {
        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            removeProgressDialog();
            ToastUtil.showMessage("登录失败，请重试");
        }

        @Override
        public void onError(int code, String message, String newToken) {
            super.onError(code, message, newToken);
            // An error reply also carries a token, and it is stored before the message is shown.
            getDBHelper().refreshToken(newToken);
            removeProgressDialog();
            ToastUtil.showMessage(message);
        }

        @Override
        public void onSuccess(JSONObject json, String newToken) {
            super.onSuccess(json, newToken);
            removeProgressDialog();
            ToastUtil.showMessage("登录成功");
            // Gson maps the reply JSON onto User by field name, and the result then replaces the
            // stored user.
            User user = new Gson().fromJson(json.toString(), User.class);
            getDBHelper().deleteUser();
            getDBHelper().addUser(user);
            getDBHelper().refreshToken(newToken);
            // The login time is stored as epoch milliseconds.
            getPreferenceHelper().putLoginTime(System.currentTimeMillis());
            dismissAllowingStateLoss();
            // The event is posted sticky after the dismiss, so a subscriber that registers later
            // still receives the most recent LoginSuccessEvent.
            EventBus.getDefault().postSticky(new LoginSuccessEvent());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }
}
