/*
 * Lets the user edit the API server address and the file server address, with both fields
 * prefilled from the preference helper. onCreateDialog builds a title-less dialog, inflates the
 * layout, and uses ButterKnife to bind the fields and the close and confirm clicks. confirm saves
 * both addresses, calls initRest on the application, and posts a sticky ChangeHttpEvent. The
 * binding is released in onDestroyView.
 */
package com.cymevio.scheck.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cymevio.scheck.R;
import com.cymevio.scheck.SCheckApplication;
import com.cymevio.scheck.base.BaseDialogFragment;
import com.cymevio.scheck.event.ChangeHttpEvent;
import com.cymevio.scheck.utils.CommonUtil;
import com.cymevio.scheck.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class SetHttpDialog extends BaseDialogFragment {

    @BindView(R.id.ed_address)
    EditText edAddress;
    @BindView(R.id.ed_file_address)
    EditText edFileAddress;

    private Dialog dialog;
    private Unbinder bind;

    @OnClick(R.id.iv_close)
    public void close() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_confirm)
    void confirm() {
        String address = edAddress.getText().toString();
        String fileAddress = edFileAddress.getText().toString();
        // Both checks return before anything is saved, so leaving either field empty keeps the
        // stored addresses unchanged.
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showMessage("请输入服务器地址");
            return;
        }
        if (TextUtils.isEmpty(fileAddress)) {
            ToastUtil.showMessage("请输入文件服务器地址");
            return;
        }
        getPreferenceHelper().putServerApiUrl(address);
        getPreferenceHelper().putFileApiUrl(fileAddress);
        // This runs after both values are stored, so anything that reads the preferences during
        // initRest gets the new addresses.
        SCheckApplication.getInstance().initRest();
        // The event is sticky, so a subscriber that registers after the dialog has closed still
        // receives it.
        EventBus.getDefault().postSticky(new ChangeHttpEvent());
        ToastUtil.showMessage("设置成功");
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_set_http, null);
        bind = ButterKnife.bind(this, view);
        edAddress.setText(getPreferenceHelper().getServerApiUrl());
        edFileAddress.setText(getPreferenceHelper().getFileApiUrl());
        // The width is 80% of the screen width, truncated to an int: a 1080-pixel screen gives
        // 864. The height follows the content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                (int) (CommonUtil.getScreenWidth(getActivity()) * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bind is set in onCreateDialog, and unbinding clears the two field references and the
        // click listeners.
        bind.unbind();
    }
}
