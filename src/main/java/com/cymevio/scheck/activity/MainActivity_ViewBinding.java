/*
 * Connects MainActivity to its layout: a refresh layout, two list views with their empty-state
 * texts, a privacy text, and four views whose clicks call no-argument activity methods. The
 * constructor finds everything under a root view. unbind reverses the work in one call by clearing
 * the activity's fields and the stored views' listeners.
 */
package com.cymevio.scheck.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind. That null is the only guard against a second unbind.
     */
    private MainActivity target;

    /**
     * These four views exist only for their click handlers. They are kept here so unbind can
     * detach the listeners, which hold target.
     */
    private View view2131230904;
    private View view2131230905;
    private View view2131231062;
    private View view2131231061;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Any missing id or wrong view type throws at the first failing lookup, leaving later
        // fields unset.
        target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", SwipeRefreshLayout.class);
        target.tvNoCheck = Utils.findRequiredViewAsType(source, R.id.tv_no_check, "field 'tvNoCheck'", TextView.class);
        target.tvNoRect = Utils.findRequiredViewAsType(source, R.id.tv_no_rect, "field 'tvNoRect'", TextView.class);
        target.lvMyRect = Utils.findRequiredViewAsType(source, R.id.lv_my_rect, "field 'lvMyRect'", ListView.class);
        target.lvMyCheck = Utils.findRequiredViewAsType(source, R.id.lv_my_check, "field 'lvMyCheck'", ListView.class);
        target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
        // The handler takes no parameter, so the clicked view is ignored and the activity gets no
        // field for it.
        view = Utils.findRequiredView(source, R.id.fab_random, "method 'createSingleCheck'");
        view2131230904 = view;
        // Debouncing drops a rapid second tap, so createSingleCheck is not called twice for a
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createSingleCheck();
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_time_line, "method 'createTemplateCheck'");
        view2131230905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createTemplateCheck();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_my_rect, "method 'gotoMoreMyRect'");
        view2131231062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoMoreMyRect();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_my_check, "method 'gotoMoreMyCheck'");
        view2131231061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoMoreMyCheck();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Reached only if unbind already ran on this object.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields assigned in the constructor are cleared. The activity's other state is
        // untouched.
        target.srlLayout = null;
        target.tvNoCheck = null;
        target.tvNoRect = null;
        target.lvMyRect = null;
        target.lvMyCheck = null;
        target.tvPrivacy = null;

        // The listeners are removed as well as the references dropped, because the views could
        // outlive this binding while still pointing at the activity.
        view2131230904.setOnClickListener(null);
        view2131230904 = null;
        view2131230905.setOnClickListener(null);
        view2131230905 = null;
        view2131231062.setOnClickListener(null);
        view2131231062 = null;
        view2131231061.setOnClickListener(null);
        view2131231061 = null;
    }
}
