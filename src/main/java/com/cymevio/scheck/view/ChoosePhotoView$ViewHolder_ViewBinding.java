/*
 * Fills the seven view fields of a ChoosePhotoView.ViewHolder from one inflated item view, and
 * clears them again on unbind. The constructor looks up each id under source and casts it to the
 * field's type. ButterKnife's findRequiredViewAsType throws when a view is absent or of the wrong
 * type, so the item layout must contain all seven.
 */
package com.cymevio.scheck.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;

public class ChoosePhotoView$ViewHolder_ViewBinding implements Unbinder {
  private ChoosePhotoView.ViewHolder target;

  @UiThread
  public ChoosePhotoView$ViewHolder_ViewBinding(ChoosePhotoView.ViewHolder target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvShowTip = Utils.findRequiredViewAsType(source, R.id.tv_show_tip, "field 'tvShowTip'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePhotoView.ViewHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the holder itself lives on.
    target.ivPhoto = null;
    target.tvShowTip = null;
    target.ivState = null;
    target.tvState = null;
    target.llState = null;
    target.rlPhoto = null;
    target.ivDelete = null;
  }
}
