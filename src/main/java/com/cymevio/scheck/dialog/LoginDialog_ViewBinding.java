/*
 * Connects a LoginDialog to its inflated layout. It fills the verify-tip text, the captcha image,
 * the three edit fields and the privacy checkbox. It routes taps on the captcha image, login
 * button and cancel button to resetVerifyCode, btnLogin and btnCancel. Those three views are kept
 * in fields so unbind can detach their listeners after clearing every field it set. Each lookup
 * throws if the view is missing or has the wrong type, so a mismatched layout fails as soon as the
 * dialog is built.
 */
package com.cymevio.scheck.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;
import com.cymevio.scheck.view.CustomerEditView;
import com.cymevio.scheck.view.CustomerTextView;

public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  private View view7f0800e3;

  private View view7f0800db;

  private View view7f080065;

  @UiThread
  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    target.tvVerifyCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_verify_code_tip, "field 'tvVerifyCodeTip'", CustomerTextView.class);
    View view;
    // The captcha image is both a field and a click target, so it is found once and then cast
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_verify_code, "field 'ivVerifyCode' and method 'resetVerifyCode'");
    target.ivVerifyCode = Utils.castView(view, R.id.iv_verify_code, "field 'ivVerifyCode'", ImageView.class);
    view7f0800e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetVerifyCode();
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", CustomerEditView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CustomerEditView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", CustomerEditView.class);
    target.cbPrivacy = Utils.findRequiredViewAsType(source, R.id.cbPrivacy, "field 'cbPrivacy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'btnLogin'");
    view7f0800db = view;
    // Debouncing ignores rapid repeat taps, which keeps one double tap from sending two auth
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btnCancel'");
    view7f080065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialog target = this.target;
    // Unbinding a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerifyCodeTip = null;
    target.ivVerifyCode = null;
    target.etUserName = null;
    target.etPassword = null;
    target.etVerifyCode = null;
    target.cbPrivacy = null;

    // The listeners are removed because each anonymous listener holds the dialog and would keep it
    // reachable from the views.
    view7f0800e3.setOnClickListener(null);
    view7f0800e3 = null;
    view7f0800db.setOnClickListener(null);
    view7f0800db = null;
    view7f080065.setOnClickListener(null);
    view7f080065 = null;
  }
}
