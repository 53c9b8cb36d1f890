/*
 * Binds the four row views of MainRectAdapter.ViewHolder and releases them. The constructor fills
 * each field from the inflated row by id and type. unbind() sets the fields back to null and works
 * only once.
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

public class MainRectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainRectAdapter.ViewHolder target;

  @UiThread
  public MainRectAdapter$ViewHolder_ViewBinding(MainRectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks this id or the view has another class, so a layout
    // missing any of the four ids fails when the holder is built.
    target.tvRectStep = Utils.findRequiredViewAsType(source, R.id.tv_rect_step, "field 'tvRectStep'", TextView.class);
    target.tvRectStatus = Utils.findRequiredViewAsType(source, R.id.tv_rect_status, "field 'tvRectStatus'", TextView.class);
    target.tvRectTime = Utils.findRequiredViewAsType(source, R.id.tv_rect_time, "field 'tvRectTime'", TextView.class);
    target.ivDist = Utils.findRequiredViewAsType(source, R.id.iv_dist, "field 'ivDist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRectAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRectStep = null;
    target.tvRectStatus = null;
    target.tvRectTime = null;
    target.ivDist = null;
  }
}
