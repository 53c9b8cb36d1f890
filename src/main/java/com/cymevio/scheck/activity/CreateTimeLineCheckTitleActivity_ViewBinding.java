/*
 * Connects CreateTimeLineCheckTitleActivity to its layout. The constructor finds each required
 * view under a root view, stores it in the activity's fields, and attaches click listeners that
 * forward to the activity's handler methods. unbind later undoes both steps. Views that carry a
 * listener are also kept in this object's own fields so unbind can detach them. Binding must
 * happen after the layout exists, and unbind may run only once, because a second call throws.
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

public class CreateTimeLineCheckTitleActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private CreateTimeLineCheckTitleActivity target;

    /**
     * These fields hold the views that got click listeners, kept only so unbind can remove them.
     * Each listener captures target, so a view keeps the activity reachable until its listener is
     * cleared.
     */
    private View view2131231236;
    private View view2131231233;
    private View view2131230793;
    private View view2131230790;
    private View view2131230804;

    @UiThread
    public CreateTimeLineCheckTitleActivity_ViewBinding(CreateTimeLineCheckTitleActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        // Otherwise every required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateTimeLineCheckTitleActivity_ViewBinding(final CreateTimeLineCheckTitleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description when the id is
        // absent from source. castView throws when the view is not a CustomerTextView. A layout
        // mismatch therefore fails here at bind time, not at first use.
        view = Utils.findRequiredView(source, R.id.tv_choose_check_form, "field 'tvChooseCheckForm' and method 'chooseCheckForm'");
        target.tvChooseCheckForm = Utils.castView(view, R.id.tv_choose_check_form, "field 'tvChooseCheckForm'", CustomerTextView.class);
        view2131231236 = view;
        // The debouncing listener drops a click that arrives before clicks are re-enabled on the
        // main thread, so a quick double tap calls chooseCheckForm once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseCheckForm(p0);
            }
        });
        // Field-only binding: there is no listener, so no view field is kept for it.
        target.etCheckName = Utils.findRequiredViewAsType(source, R.id.et_check_name, "field 'etCheckName'", CustomerEditView.class);
        view = Utils.findRequiredView(source, R.id.tv_check_time, "field 'tvCheckTime' and method 'chooseCheckTime'");
        target.tvCheckTime = Utils.castView(view, R.id.tv_check_time, "field 'tvCheckTime'", CustomerTextView.class);
        view2131231233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseCheckTime(p0);
            }
        });
        target.tvCheckTimes = Utils.findRequiredViewAsType(source, R.id.tv_check_times, "field 'tvCheckTimes'", CustomerTextView.class);
        target.llCheckTimes = Utils.findRequiredViewAsType(source, R.id.ll_check_times, "field 'llCheckTimes'", LinearLayout.class);
        // The same view is both stored in the activity and wired to btnConfirm, which takes no
        // argument, so the clicked view is discarded.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'btnConfirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", CustomerTextView.class);
        view2131230793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'btnCancel'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", CustomerTextView.class);
        view2131230790 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCancel();
            }
        });
        target.etCheckPlace = Utils.findRequiredViewAsType(source, R.id.et_check_place, "field 'etCheckPlace'", CustomerEditView.class);
        target.etCheckPerson = Utils.findRequiredViewAsType(source, R.id.et_check_person, "field 'etCheckPerson'", CustomerEditView.class);
        // Bound only for its click handler, so the activity gets no field for this view. The
        // reference lives solely in view2131230804.
        view = Utils.findRequiredView(source, R.id.btn_select_check_place, "method 'selectCheckPlace'");
        view2131230804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCheckPlace(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateTimeLineCheckTitleActivity target = this.target;
        // A second unbind on the same object lands here, because target was cleared the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any view is touched, so a repeated call fails fast instead of acting on
        // views already released.
        this.target = null;

        // Dropping these references lets the views be released while the activity object lives on.
        target.tvChooseCheckForm = null;
        target.etCheckName = null;
        target.tvCheckTime = null;
        target.tvCheckTimes = null;
        target.llCheckTimes = null;
        target.btnConfirm = null;
        target.btnCancel = null;
        target.etCheckPlace = null;
        target.etCheckPerson = null;

        // None of these five fields can be null here: the constructor either set all of them or
        // threw before this object existed. Removing each listener breaks the view-to-activity
        // link that the anonymous listener created.
        view2131231236.setOnClickListener(null);
        view2131231236 = null;
        view2131231233.setOnClickListener(null);
        view2131231233 = null;
        view2131230793.setOnClickListener(null);
        view2131230793 = null;
        view2131230790.setOnClickListener(null);
        view2131230790 = null;
        view2131230804.setOnClickListener(null);
        view2131230804 = null;
    }
}
