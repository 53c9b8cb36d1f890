/*
 * Binds the five row views of a CheckListAdapter.SimpleViewHolder from an inflated item view, and
 * unbind clears them again. Each lookup fails at bind time if its id is absent or has the wrong
 * type. A second unbind throws.
 */
package com.cymevio.scheck.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;

public class CheckListAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  private CheckListAdapter.SimpleViewHolder target;

  /**
   * No click listeners are wired here, so unbind only has to null fields.
   */
  @UiThread
  public CheckListAdapter$SimpleViewHolder_ViewBinding(CheckListAdapter.SimpleViewHolder target,
      View source) {
    this.target = target;

    target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'tvCheckName'", TextView.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
    target.tvCheckPlace = Utils.findRequiredViewAsType(source, R.id.tv_check_place, "field 'tvCheckPlace'", TextView.class);
    // The person text is looked up by the et_check_person id, matching the @BindView annotation in
    // the holder.
    target.tvCheckPerson = Utils.findRequiredViewAsType(source, R.id.et_check_person, "field 'tvCheckPerson'", TextView.class);
    target.ivDist = Utils.findRequiredViewAsType(source, R.id.iv_dist, "field 'ivDist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckListAdapter.SimpleViewHolder target = this.target;
    // Guards against a double unbind, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckName = null;
    target.tvCheckTime = null;
    target.tvCheckPlace = null;
    target.tvCheckPerson = null;
    target.ivDist = null;
  }
}
