/*
 * Connects ShowPicsActivity's pager and counter text fields to their views and makes the close
 * icon call back(). unbind clears the fields and the icon's listener, and throws if it is called a
 * second time.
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
import com.cymevio.scheck.view.photo.GalleryWidget.GalleryViewPager;

public class ShowPicsActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; a second unbind is rejected by checking this.
     */
    private ShowPicsActivity target;

    /**
     * The close icon is not a field on the activity, so it is kept here for unbind to detach.
     */
    private View viewIvClose;

    @UiThread
    public ShowPicsActivity_ViewBinding(ShowPicsActivity target) {
        // Looks up the ids inside the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowPicsActivity_ViewBinding(final ShowPicsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the pager id is missing or the view is not a GalleryViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", GalleryViewPager.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'back'");
        viewIvClose = view;
        // Debounced, so a quick double tap calls back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowPicsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the check above catch any repeated unbind.
        this.target = null;

        target.viewPager = null;
        target.tvTips = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
