/*
 * Connects CreateRandomCheckActivity to its layout. The pager, the previous and next buttons, the
 * current and total text views and the bottom bar become fields on the activity. btn_prev calls
 * btnPerv, btn_next calls btnNext and btn_complete calls submitData; the complete button gets a
 * click handler but is not stored on the activity. unbind clears every field and listener and may
 * run only once.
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

public class CreateRandomCheckActivity_ViewBinding implements Unbinder {
    private CreateRandomCheckActivity target;
    /**
     * These views are kept only so unbind can detach the listeners set on them.
     */
    private View view2131230800;
    private View view2131230798;
    private View view2131230792;

    @UiThread
    public CreateRandomCheckActivity_ViewBinding(CreateRandomCheckActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateRandomCheckActivity_ViewBinding(final CreateRandomCheckActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        // The view is looked up once and then cast, so one view serves both the btnPrev field and
        // the click handler; a view at this id that is not a Button fails the cast.
        view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'btnPerv'");
        target.btnPrev = Utils.castView(view, R.id.btn_prev, "field 'btnPrev'", Button.class);
        view2131230800 = view;
        // Debounced, so rapid repeated taps are ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnPerv();
            }
        });
        target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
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
        // No field is assigned for this button; it is used here only to trigger submitData.
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'submitData'");
        view2131230792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitData();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateRandomCheckActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's fields so that it holds no view references after unbinding.
        target.viewPager = null;
        target.btnPrev = null;
        target.tvCurrent = null;
        target.tvSum = null;
        target.btnNext = null;
        target.rlBottom = null;

        // Listeners are removed before the view references are dropped, because those references
        // are needed to reach them.
        view2131230800.setOnClickListener(null);
        view2131230800 = null;
        view2131230798.setOnClickListener(null);
        view2131230798 = null;
        view2131230792.setOnClickListener(null);
        view2131230792 = null;
    }
}
