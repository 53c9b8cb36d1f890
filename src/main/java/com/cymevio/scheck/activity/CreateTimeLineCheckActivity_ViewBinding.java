/*
 * Connects CreateTimeLineCheckActivity's view pager, previous and next buttons, counters and
 * bottom bar to a root view. Only the two buttons get debounced click listeners, which call
 * btnPerv and btnNext. unbind nulls every field and detaches both listeners, and can run only
 * once.
 */
package com.cymevio.scheck.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;
import com.cymevio.scheck.view.NoScrollViewPager;

public class CreateTimeLineCheckActivity_ViewBinding implements Unbinder {
  private CreateTimeLineCheckActivity target;

  private View view2131230800;

  private View view2131230798;

  @UiThread
  public CreateTimeLineCheckActivity_ViewBinding(CreateTimeLineCheckActivity target) {
    // Uses the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTimeLineCheckActivity_ViewBinding(final CreateTimeLineCheckActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    // Binds both the btnPrev field and the btnPerv handler, method name as written.
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'btnPerv'");
    target.btnPrev = Utils.castView(view, R.id.btn_prev, "field 'btnPrev'", Button.class);
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPerv();
      }
    });
    // Text views and the bottom layout are plain field bindings without handlers.
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.lineCenter = Utils.findRequiredViewAsType(source, R.id.line_center, "field 'lineCenter'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'btnNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNext();
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTimeLineCheckActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnPrev = null;
    target.tvCurrent = null;
    target.lineCenter = null;
    target.tvSum = null;
    target.btnNext = null;
    target.rlBottom = null;

    // Only the two buttons are kept in fields because only they carry listeners to remove.
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
