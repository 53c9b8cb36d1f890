/*
 * Binds an UpdateCheckTitleActivity's form views from its layout and wires three click handlers,
 * and unbind undoes both. The constructor looks up each required view by id, casts it and stores
 * it in a field of the target. For the three clickable views it also keeps the view in a private
 * field so unbind can detach the listener later. Bindings can be cleared only once, because a
 * second unbind call throws.
 */
package com.cymevio.scheck.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;
import com.cymevio.scheck.view.CustomerEditView;
import com.cymevio.scheck.view.CustomerTextView;

public class UpdateCheckTitleActivity_ViewBinding implements Unbinder {
  private UpdateCheckTitleActivity target;

  /**
   * Holds the tv_check_time view so unbind can remove its click listener.
   */
  private View view2131231233;

  /**
   * Holds the btn_confirm view so unbind can remove its click listener.
   */
  private View view2131230793;

  /**
   * Holds the btn_cancel view so unbind can remove its click listener.
   */
  private View view2131230790;

  @UiThread
  public UpdateCheckTitleActivity_ViewBinding(UpdateCheckTitleActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateCheckTitleActivity_ViewBinding(final UpdateCheckTitleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given type, and the quoted text names
    // the field in that error.
    target.etCheckName = Utils.findRequiredViewAsType(source, R.id.et_check_name, "field 'etCheckName'", CustomerEditView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_time, "field 'tvCheckTime' and method 'chooseCheckTime'");
    target.tvCheckTime = Utils.castView(view, R.id.tv_check_time, "field 'tvCheckTime'", CustomerTextView.class);
    view2131231233 = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chooseCheckTime(clicked);
      }
    });
    target.etCheckPlace = Utils.findRequiredViewAsType(source, R.id.et_check_place, "field 'etCheckPlace'", CustomerEditView.class);
    target.etCheckPerson = Utils.findRequiredViewAsType(source, R.id.et_check_person, "field 'etCheckPerson'", CustomerEditView.class);
    target.llCheckTimes = Utils.findRequiredViewAsType(source, R.id.ll_check_times, "field 'llCheckTimes'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'btnConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", CustomerTextView.class);
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'btnCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", CustomerTextView.class);
    view2131230790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateCheckTitleActivity target = this.target;
    // The target is nulled before the fields are cleared, so any later unbind reaches this guard
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCheckName = null;
    target.tvCheckTime = null;
    target.etCheckPlace = null;
    target.etCheckPerson = null;
    target.llCheckTimes = null;
    target.btnConfirm = null;
    target.btnCancel = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer hold the activity.
    view2131231233.setOnClickListener(null);
    view2131231233 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
    view2131230790.setOnClickListener(null);
    view2131230790 = null;
  }
}
