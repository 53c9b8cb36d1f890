/*
 * Binds the name text, the frequency text and the frequency row of a
 * CheckTemplateAdapter.ViewHolder from an item view, and unbind clears them. Lookups fail at bind
 * time for a missing id or a wrong type, and a second unbind throws.
 */
package com.cymevio.scheck.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;

public class CheckTemplateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckTemplateAdapter.ViewHolder target;

  /**
   * Only fields are bound and no listeners are set, so unbind just nulls them.
   */
  @UiThread
  public CheckTemplateAdapter$ViewHolder_ViewBinding(CheckTemplateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCheckTimes = Utils.findRequiredViewAsType(source, R.id.tv_check_times, "field 'tvCheckTimes'", TextView.class);
    target.llTimes = Utils.findRequiredViewAsType(source, R.id.ll_times, "field 'llTimes'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckTemplateAdapter.ViewHolder target = this.target;
    // The target is cleared on the first call, so repeated unbinds throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCheckTimes = null;
    target.llTimes = null;
  }
}
