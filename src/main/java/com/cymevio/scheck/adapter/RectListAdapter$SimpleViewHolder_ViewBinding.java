/*
 * Fills and clears the four row views of RectListAdapter.SimpleViewHolder. The constructor looks
 * each one up by id with a type check. unbind() nulls the fields and may run only once per
 * binding.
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

public class RectListAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  private RectListAdapter.SimpleViewHolder target;

  @UiThread
  public RectListAdapter$SimpleViewHolder_ViewBinding(RectListAdapter.SimpleViewHolder target,
      View source) {
    this.target = target;

    // A lookup throws when the id is absent from the row or names a view of a different class, so
    // the holder cannot be built from a layout missing these views.
    target.tvRectStep = Utils.findRequiredViewAsType(source, R.id.tv_rect_step, "field 'tvRectStep'", TextView.class);
    target.tvRectStatus = Utils.findRequiredViewAsType(source, R.id.tv_rect_status, "field 'tvRectStatus'", TextView.class);
    target.tvRectTime = Utils.findRequiredViewAsType(source, R.id.tv_rect_time, "field 'tvRectTime'", TextView.class);
    target.ivDist = Utils.findRequiredViewAsType(source, R.id.iv_dist, "field 'ivDist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RectListAdapter.SimpleViewHolder target = this.target;
    // Any call after the first throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRectStep = null;
    target.tvRectStatus = null;
    target.tvRectTime = null;
    target.ivDist = null;
  }
}
