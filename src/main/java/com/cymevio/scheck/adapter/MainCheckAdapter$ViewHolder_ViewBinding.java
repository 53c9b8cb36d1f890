/*
 * Binds the five row views of MainCheckAdapter.ViewHolder by id when constructed, and clears them
 * on unbind(). The holder's fields are only usable between these two calls, and unbind() may run
 * once per binding.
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

public class MainCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainCheckAdapter.ViewHolder target;

  @UiThread
  public MainCheckAdapter$ViewHolder_ViewBinding(MainCheckAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // field name goes into that error message.
    target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'tvCheckName'", TextView.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
    target.tvCheckPlace = Utils.findRequiredViewAsType(source, R.id.tv_check_place, "field 'tvCheckPlace'", TextView.class);
    // tvCheckPerson is filled from the view with id et_check_person, even though its field is
    // declared as a TextView.
    target.tvCheckPerson = Utils.findRequiredViewAsType(source, R.id.et_check_person, "field 'tvCheckPerson'", TextView.class);
    target.ivDist = Utils.findRequiredViewAsType(source, R.id.iv_dist, "field 'ivDist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCheckAdapter.ViewHolder target = this.target;
    // A second unbind() throws here instead of silently doing nothing, because target was set to
    // null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckName = null;
    target.tvCheckTime = null;
    target.tvCheckPlace = null;
    target.tvCheckPerson = null;
    target.ivDist = null;
  }
}
