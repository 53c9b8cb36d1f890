/*
 * Connects RectListActivity's recycler view and empty view fields to their views and routes the
 * two floating buttons' clicks to createSingleCheck and createTemplateCheck. unbind reverses all
 * of this, and a second call to it throws.
 */
package com.cymevio.scheck.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RectListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private RectListActivity target;

    /**
     * The button views are kept so unbind can detach their listeners after the activity's fields
     * are gone.
     */
    private View viewFabRandom;
    private View viewFabTimeLine;

    @UiThread
    public RectListActivity_ViewBinding(RectListActivity target) {
        // Binds against the window's decor view, so every id is searched in the whole content
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RectListActivity_ViewBinding(final RectListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fab_random, "method 'createSingleCheck'");
        viewFabRandom = view;
        // DebouncingOnClickListener ignores a second click that arrives before the main thread has
        // re-enabled it, so one tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createSingleCheck();
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_time_line, "method 'createTemplateCheck'");
        viewFabTimeLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createTemplateCheck();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RectListActivity target = this.target;
        // Clearing target first means a second call fails here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;

        // Detaching the listeners drops the anonymous classes, which hold a reference to the
        // activity.
        viewFabRandom.setOnClickListener(null);
        viewFabRandom = null;
        viewFabTimeLine.setOnClickListener(null);
        viewFabTimeLine = null;
    }
}
