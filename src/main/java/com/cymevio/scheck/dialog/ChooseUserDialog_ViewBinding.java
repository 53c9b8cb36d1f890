/*
 * Connects a ChooseUserDialog to its inflated layout. It stores the list view in lvUser and routes
 * the cancel and confirm buttons to btnCancel and brnConfirm. Both button views are kept so unbind
 * can detach their listeners.
 */
package com.cymevio.scheck.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;

public class ChooseUserDialog_ViewBinding implements Unbinder {
  private ChooseUserDialog target;

  private View view7f0800db;

  private View view7f080065;

  @UiThread
  public ChooseUserDialog_ViewBinding(ChooseUserDialog target, View source) {
    this.target = target;

    // This throws if the layout has no lv_user or it is not a ListView, so a layout mismatch fails
    // when the dialog is built.
    target.lvUser = Utils.findRequiredViewAsType(source, R.id.lv_user, "field 'lvUser'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btnCancel'");
    view7f0800db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'brnConfirm'");
    view7f080065 = view;
    // The debouncing listener ignores rapid repeat taps, so one double tap does not deliver the
    // selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brnConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseUserDialog target = this.target;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvUser = null;

    // The listeners are removed because each anonymous listener holds the dialog and would keep it
    // reachable from the views.
    view7f0800db.setOnClickListener(null);
    view7f0800db = null;
    view7f080065.setOnClickListener(null);
    view7f080065 = null;
  }
}
