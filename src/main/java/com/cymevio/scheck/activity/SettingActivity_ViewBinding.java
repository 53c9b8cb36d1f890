/*
 * Connects SettingActivity's text field, add button and list view to their views and sends the
 * button's clicks to btnAdd. unbind clears these fields and the listener, and throws if it is
 * called twice.
 */
package com.cymevio.scheck.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;
import com.cymevio.scheck.view.CustomerEditView;
import com.cymevio.scheck.view.CustomerTextView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the bindings as cleared.
     */
    private SettingActivity target;

    /**
     * The button view is kept here so unbind can remove its listener.
     */
    private View viewBtnAdd;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Looks up the ids inside the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.etTypeName = Utils.findRequiredViewAsType(source, R.id.et_type_name, "field 'etTypeName'", CustomerEditView.class);
        // btn_add is both a field and a click target, so it is found once and then cast. This
        // avoids a second lookup.
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'btnAdd'");
        target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", CustomerTextView.class);
        viewBtnAdd = view;
        // The debouncing listener lets one tap trigger btnAdd only once, even if clicks repeat
        // before the main thread runs again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnAdd();
            }
        });
        // Like the other required lookups, this throws if the list view is missing or has another
        // type.
        target.lvCheckType = Utils.findRequiredViewAsType(source, R.id.lv_check_type, "field 'lvCheckType'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Throws on a repeated unbind before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etTypeName = null;
        target.btnAdd = null;
        target.lvCheckType = null;

        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
    }
}
