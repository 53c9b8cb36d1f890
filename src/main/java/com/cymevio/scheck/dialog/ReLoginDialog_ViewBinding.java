/*
 * Wires the reset button of a ReLoginDialog to goToLogin and keeps the button so unbind can remove
 * its listener. No fields of the dialog are set.
 */
package com.cymevio.scheck.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;

public class ReLoginDialog_ViewBinding implements Unbinder {
  private ReLoginDialog target;

  private View view7f080075;

  @UiThread
  public ReLoginDialog_ViewBinding(final ReLoginDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'goToLogin'");
    view7f080075 = view;
    // Debouncing ignores rapid repeat taps, so a double tap does not post two ResetEvents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReLoginDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view7f080075.setOnClickListener(null);
    view7f080075 = null;
  }
}
