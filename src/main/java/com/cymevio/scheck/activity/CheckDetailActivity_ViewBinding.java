/*
 * Connects CheckDetailActivity's annotated fields to the views in its layout and wires the two
 * floating buttons to the activity's click methods. The constructor looks up each id under a root
 * view and assigns the field. The two button views are also kept here so that unbind can detach
 * their listeners. unbind nulls every field and can run only once; a second call throws.
 */
package com.cymevio.scheck.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;
import com.cymevio.scheck.view.CheckDetailLayout;
import com.cymevio.scheck.view.CustomerTextView;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

public class CheckDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a repeated unbind is detected.
   */
  private CheckDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listeners from these two views.
   */
  private View fabRandomView;
  private View fabTimeLineView;

  @UiThread
  public CheckDetailActivity_ViewBinding(CheckDetailActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckDetailActivity_ViewBinding(final CheckDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field description appears in the error message.
    target.btnEditCheck = Utils.findRequiredViewAsType(source, R.id.btn_edit_check, "field 'btnEditCheck'", Button.class);
    target.rgRect = Utils.findRequiredViewAsType(source, R.id.rg_rect, "field 'rgRect'", CheckDetailLayout.class);
    target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'tvCheckName'", CustomerTextView.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", CustomerTextView.class);
    target.tvCheckPlace = Utils.findRequiredViewAsType(source, R.id.tv_check_place, "field 'tvCheckPlace'", CustomerTextView.class);
    target.tvCheckPerson = Utils.findRequiredViewAsType(source, R.id.et_check_person, "field 'tvCheckPerson'", CustomerTextView.class);
    target.llCheckName = Utils.findRequiredViewAsType(source, R.id.ll_check_name, "field 'llCheckName'", LinearLayout.class);
    target.llCheckTime = Utils.findRequiredViewAsType(source, R.id.ll_check_time, "field 'llCheckTime'", LinearLayout.class);
    target.llCheckPlace = Utils.findRequiredViewAsType(source, R.id.ll_check_place, "field 'llCheckPlace'", LinearLayout.class);
    target.llCheckPerson = Utils.findRequiredViewAsType(source, R.id.ll_check_person, "field 'llCheckPerson'", LinearLayout.class);
    target.llMaxScore = Utils.findRequiredViewAsType(source, R.id.ll_max_score, "field 'llMaxScore'", LinearLayout.class);
    target.tvMaxScore = Utils.findRequiredViewAsType(source, R.id.tv_max_score, "field 'tvMaxScore'", CustomerTextView.class);
    // The lookup and the cast are separate here because the same view is also needed as the target
    // of a listener.
    view = Utils.findRequiredView(source, R.id.fab_random, "field 'fabRandom' and method 'createSingleCheck'");
    target.fabRandom = Utils.castView(view, R.id.fab_random, "field 'fabRandom'", FloatingActionButton.class);
    fabRandomView = view;
    // The debouncing listener drops further clicks until the main thread has moved past the
    // current one, so a quick double tap starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createSingleCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_time_line, "field 'fabTimeLine' and method 'createTemplateCheck'");
    target.fabTimeLine = Utils.castView(view, R.id.fab_time_line, "field 'fabTimeLine'", FloatingActionButton.class);
    fabTimeLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createTemplateCheck();
      }
    });
    target.multipleActions = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'multipleActions'", FloatingActionsMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the fields are cleared, so a
    // second unbind fails at the check above.
    CheckDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEditCheck = null;
    target.rgRect = null;
    target.tvCheckName = null;
    target.tvCheckTime = null;
    target.tvCheckPlace = null;
    target.tvCheckPerson = null;
    target.llCheckName = null;
    target.llCheckTime = null;
    target.llCheckPlace = null;
    target.llCheckPerson = null;
    target.llMaxScore = null;
    target.tvMaxScore = null;
    target.fabRandom = null;
    target.fabTimeLine = null;
    target.multipleActions = null;

    // The anonymous listeners hold the activity, so they are detached here so that the views no
    // longer keep it reachable.
    fabRandomView.setOnClickListener(null);
    fabRandomView = null;
    fabTimeLineView.setOnClickListener(null);
    fabTimeLineView = null;
  }
}
