/*
 * Connects a SetHttpDialog to its inflated view. The constructor looks up the two address fields
 * and wires the close and confirm buttons to the dialog's methods. unbind undoes every assignment
 * and listener so the dialog and its views can be released.
 */
package com.cymevio.scheck.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;

public class SetHttpDialog_ViewBinding implements Unbinder {
  private SetHttpDialog target;

  private View closeView;

  private View confirmView;

  @UiThread
  public SetHttpDialog_ViewBinding(SetHttpDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type. The quoted
    // name labels that error.
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'edAddress'", EditText.class);
    target.edFileAddress = Utils.findRequiredViewAsType(source, R.id.ed_file_address, "field 'edFileAddress'", EditText.class);
    closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    // A debouncing listener ignores a click that arrives right after another, so a double tap does
    // not run close or confirm twice.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
    confirmView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHttpDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edAddress = null;
    target.edFileAddress = null;

    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
