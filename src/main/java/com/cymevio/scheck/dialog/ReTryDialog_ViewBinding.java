/*
 * Binds a ReTryDialog to its layout and undoes this in unbind. unbind clears the three fields,
 * detaches the button listener and throws if called a second time.
 */
package com.cymevio.scheck.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;

/**
 * Fills the title, button and button-row fields and wires btn_reset to close.
 */
public class ReTryDialog_ViewBinding implements Unbinder {
  private ReTryDialog target;

  private View view7f080075;

  @UiThread
  public ReTryDialog_ViewBinding(final ReTryDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // btn_reset is needed both as the btnReset field and as a click target, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'close'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    view7f080075 = view;
    // This is only the fallback. ReTryDialog.onCreateDialog replaces it when a caller supplied its
    // own listener through setData.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReTryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnReset = null;
    target.llButton = null;

    // Setting null removes whichever listener the button holds at this point, including a caller's
    // listener set in onCreateDialog.
    view7f080075.setOnClickListener(null);
    view7f080075 = null;
  }
}
