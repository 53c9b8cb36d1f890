/*
 * Base for the app's screens: it builds the content view from getContentView inside the action bar
 * wrapper, binds views, and tracks the activity in ActivityStack from create to destroy. It
 * exposes the shared server, database, parse and preference helpers held by the application
 * object. It also shows progress, two-button and confirm dialogs as fragments. Only one BaseDialog
 * and one progress dialog are tracked at a time, and each show first dismisses the previous one.
 * createRandom and createTimeline let the user proceed only when a user is stored, and fall back
 * to login otherwise.
 */
package com.cymevio.scheck.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cymevio.scheck.R;
import com.cymevio.scheck.SCheckApplication;
import com.cymevio.scheck.activity.CreateRandomCheckTitleActivity;
import com.cymevio.scheck.activity.CreateTimeLineCheckTitleActivity;
import com.cymevio.scheck.bean.SafetyInspectTemplate;
import com.cymevio.scheck.bean.SafetyInspectTemplateInfo;
import com.cymevio.scheck.dialog.ChooseTemplateDialog;
import com.cymevio.scheck.dialog.LoginDialog;
import com.cymevio.scheck.dialog.ProgressDialog;
import com.cymevio.scheck.helper.DbHelper;
import com.cymevio.scheck.helper.ParseHelper;
import com.cymevio.scheck.helper.PreferenceHelper;
import com.cymevio.scheck.helper.ServerApi;
import com.cymevio.scheck.utils.ActivityStack;
import com.cymevio.scheck.utils.CheckHelper;
import com.cymevio.scheck.utils.CommonUtil;
import com.cymevio.scheck.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseActivity extends ActionBarActivity {

    /**
     * The dialog most recently shown by show2BtnDialog or showMustConfirmDialog, or null after
     * dismissBaseDialog; it is replaced on each show.
     */
    public BaseDialog baseDialog;

    /**
     * The current progress dialog, or null when none has been shown or it was removed.
     */
    private ProgressDialog progressDialog;

    /**
     * Layout resource passed to setContentView during onCreate; each subclass must supply it.
     */
    public abstract int getContentView();

    /**
     * Requires the application class to be SCheckApplication, otherwise the cast throws
     * ClassCastException; the same holds for the three getters below.
     */
    public ServerApi getApi() {
        return ((SCheckApplication) getApplication()).getServerApi();
    }

    public DbHelper getDBHelper() {
        return ((SCheckApplication) getApplication()).getDBHelper();
    }

    public ParseHelper getParseHelper() {
        return ((SCheckApplication) getApplication()).getParseHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return ((SCheckApplication) getApplication()).getPreferenceHelper();
    }

    public void loadImage(ImageView image, String url) {
        // Skips null, empty and whitespace-only URLs, so the image view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) {
            ImageLoader.getInstance().displayImage(url, image);
        }
    }

    public void launcher(Class c) {
        startActivity(new Intent(this, c));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, which sets mContext for the wrapped setContentView.
        setContentView(getContentView());
        // Binding runs after the layout is in place, since ButterKnife looks views up in the
        // current hierarchy.
        ButterKnife.bind(this);
        ActivityStack.pushActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showProgressDialog(String detail) {
        // Nothing is shown while the activity is finishing.
        if (isFinishing())
            return;
        // Dismisses any earlier progress dialog so the field never loses track of one still on
        // screen.
        removeProgressDialog();
        progressDialog = new ProgressDialog();
        if (!TextUtils.isEmpty(detail))
            progressDialog.setDetail(detail);
        // Not cancelable, so the back key does not close it; it stays until removeProgressDialog.
        progressDialog.setCancelable(false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(progressDialog, null);
        // Allows the commit after onSaveInstanceState instead of throwing IllegalStateException;
        // the dialog may then be missing after a restore.
        ft.commitAllowingStateLoss();
    }

    public void removeProgressDialog() {
        if (progressDialog != null) {
            // Also allows state loss, so it can run after the activity has saved its state.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * @param positiveButtonStyle 积极按钮样式
     * @param negativeButtonStyle 消极按钮样式
     */
    public void show2BtnDialog(String title, String message,
                               String positiveButtonString,
                               View.OnClickListener positiveButtonListener,
                               String negativeButtonString,
                               View.OnClickListener negativeButtonListener,
                               int positiveButtonStyle,
                               int negativeButtonStyle) {
        if (isFinishing())
            return;
        // Only one BaseDialog is kept: the previous one is dismissed and the field is overwritten.
        dismissBaseDialog();
        baseDialog = new BaseDialog();
        baseDialog.setTitle(title);
        if (!TextUtils.isEmpty(message))
            baseDialog.setMessage(message);
        baseDialog.setPositiveButton(positiveButtonString, positiveButtonListener);
        baseDialog.setNegativeButton(negativeButtonString, negativeButtonListener);
        // Sets the spacer width between buttons from big_margin, in both overloads.
        baseDialog.setButtonView2(R.dimen.big_margin);
        // Styles are applied only when above zero, so passing 0 or -1 keeps the layout's default
        // button background.
        if (positiveButtonStyle > 0) baseDialog.setPositiveButtonStyle(positiveButtonStyle);
        if (negativeButtonStyle > 0) baseDialog.setNegativeButtonStyle(negativeButtonStyle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(baseDialog, null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Same as the overload above, plus cancelAble, which decides whether the dialog can be
     * dismissed without pressing a button.
     */
    public void show2BtnDialog(String title, String message,
                               String positiveButtonString,
                               View.OnClickListener positiveButtonListener,
                               String negativeButtonString,
                               View.OnClickListener negativeButtonListener,
                               int positiveButtonStyle,
                               int negativeButtonStyle,
                               boolean cancelAble) {
        if (isFinishing())
            return;
        dismissBaseDialog();
        baseDialog = new BaseDialog();
        baseDialog.setTitle(title);
        baseDialog.setCancelable(cancelAble);
        if (!TextUtils.isEmpty(message))
            baseDialog.setMessage(message);
        baseDialog.setPositiveButton(positiveButtonString, positiveButtonListener);
        baseDialog.setNegativeButton(negativeButtonString, negativeButtonListener);
        baseDialog.setButtonView2(R.dimen.big_margin);
        if (positiveButtonStyle > 0) baseDialog.setPositiveButtonStyle(positiveButtonStyle);
        if (negativeButtonStyle > 0) baseDialog.setNegativeButtonStyle(negativeButtonStyle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(baseDialog, null);
        ft.commitAllowingStateLoss();
    }

    public void showMustConfirmDialog(String title, String message,
                                      String buttonString, View.OnClickListener listener) {
        if (isFinishing()) return;
        dismissBaseDialog();
        baseDialog = new BaseDialog();
        baseDialog.setTitle(title);
        if (!TextUtils.isEmpty(message))
            baseDialog.setMessage(message);
        // Only the positive button is set, so the button row holds a single button.
        baseDialog.setPositiveButton(buttonString, listener);
        // With cancel turned off, the dialog closes only through its listener or
        // dismissBaseDialog.
        baseDialog.setCancelable(false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(baseDialog, null);
        // Commits synchronously, so the dialog is added before this method returns, unlike the
        // asynchronous commits elsewhere in this class.
        ft.commitNowAllowingStateLoss();

    }

    public void dismissBaseDialog() {
        if (baseDialog != null) {
            baseDialog.dismissAllowingStateLoss();
            baseDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry pushed in onCreate.
        ActivityStack.getInstance().popActivity(this);
    }

    /**
     * A logged-in user goes straight to creation with type "add". Otherwise the user is asked to
     * log in.
     */
    public void createRandom() {
        //判断是否已经登录
        if (getDBHelper().getUser() != null) {
            Intent intent = new Intent(BaseActivity.this, CreateRandomCheckTitleActivity.class);
            intent.putExtra("type", "add");
            startActivity(intent);
        } else {
            login();
        }
    }

    /**
     * Login needs the network, so the user gets the login dialog when online and only a message
     * when offline.
     */
    public void login() {
        if (CommonUtil.isNetWorkAvailable(false)) {
            LoginDialog dialog = new LoginDialog();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, null);
            ft.commitAllowingStateLoss();
        } else {
            ToastUtil.showMessage("请在有网络的情况先登录，登录后支持离线使用");
        }
    }

    public void createTimeline() {
        // A stored user counts as logged in, the same test that createRandom uses.
        if (getDBHelper().getUser() != null) {
            ChooseTemplateDialog chooseTemplateDialog = new ChooseTemplateDialog();
            chooseTemplateDialog.setListener(new ChooseTemplateDialog.chooseComplete() {
                @Override
                public void complete(SafetyInspectTemplate item, List<SafetyInspectTemplateInfo> ls) {
                    // The chosen template and its infos are held in CheckHelper; the Intent
                    // carries no extras.
                    CheckHelper.setCurrentTemplate(item);
                    CheckHelper.setCurrentTemplateInfos(ls);
                    startActivity(new Intent(BaseActivity.this, CreateTimeLineCheckTitleActivity.class));
                }
            });
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(chooseTemplateDialog, null);
            // A plain commit, unlike the other dialog shows here, so this must be called before
            // the activity saves its state or the commit throws.
            ft.commit();
        } else {
            login();
        }
    }
}
