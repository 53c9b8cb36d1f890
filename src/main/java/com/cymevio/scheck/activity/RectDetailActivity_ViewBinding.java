/*
 * Connects RectDetailActivity to a form made of edit views, two radio groups with their buttons,
 * two photo pickers, and action buttons. The constructor looks up each required view under a root
 * view and assigns it to the activity. Seven of those views also get debounced click listeners
 * that call activity methods. Those views are also kept in this object's fields so unbind can
 * remove the listeners. unbind clears the activity's fields and those listeners, and it throws if
 * called twice.
 */
package com.cymevio.scheck.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;
import com.cymevio.scheck.view.ChoosePhotoView;
import com.cymevio.scheck.view.CustomerEditView;
import com.cymevio.scheck.view.CustomerTextView;
import com.cymevio.scheck.view.FlowRadioGroup;

public class RectDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind nulls it, and that null is what marks the binding as already
     * cleared.
     */
    private RectDetailActivity target;

    /**
     * Seven views carry click listeners. Each is stored here only so unbind can detach its
     * listener; the listener captures target.
     */
    private View view2131230886;
    private View view2131230891;
    private View view2131230888;
    private View view2131230806;
    private View view2131230805;
    private View view2131230795;
    private View view2131230793;

    @UiThread
    public RectDetailActivity_ViewBinding(RectDetailActivity target) {
        // The decor view is the search root, so the content view must be set before this runs, or
        // the first lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RectDetailActivity_ViewBinding(final RectDetailActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: an absent id or wrong type throws IllegalStateException naming
        // the field, and no later field is assigned.
        target.etRectName = Utils.findRequiredViewAsType(source, R.id.et_rect_name, "field 'etRectName'", CustomerEditView.class);
        target.rbRectStatus1 = Utils.findRequiredViewAsType(source, R.id.rb_rect_status_1, "field 'rbRectStatus1'", RadioButton.class);
        target.rbRectStatus2 = Utils.findRequiredViewAsType(source, R.id.rb_rect_status_2, "field 'rbRectStatus2'", RadioButton.class);
        target.rbRectStatus3 = Utils.findRequiredViewAsType(source, R.id.rb_rect_status_3, "field 'rbRectStatus3'", RadioButton.class);
        target.rbRectStatus4 = Utils.findRequiredViewAsType(source, R.id.rb_rect_status_4, "field 'rbRectStatus4'", RadioButton.class);
        // rgRectStatus is bound separately from its buttons, so rbRectStatus1 to rbRectStatus4
        // stay usable as direct references even though they sit in that group.
        target.rgRectStatus = Utils.findRequiredViewAsType(source, R.id.rg_rect_status, "field 'rgRectStatus'", RadioGroup.class);
        // An edit view that is clickable: tapping it calls chooseManagerPerson with the tapped
        // view. It is still stored as a CustomerEditView field.
        view = Utils.findRequiredView(source, R.id.et_rect_manager_person, "field 'etRectManagerPerson' and method 'chooseManagerPerson'");
        target.etRectManagerPerson = Utils.castView(view, R.id.et_rect_manager_person, "field 'etRectManagerPerson'", CustomerEditView.class);
        view2131230886 = view;
        // The debouncing listener drops a tap that comes before clicks are re-enabled on the main
        // thread. That rule also spans the other debounced views, so two near-simultaneous taps on
        // different views fire only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseManagerPerson(p0);
            }
        });
        target.etRectWorkPerson = Utils.findRequiredViewAsType(source, R.id.et_rect_work_person, "field 'etRectWorkPerson'", CustomerEditView.class);
        // Same pattern as above: etRectTime is stored and its tap goes to chooseTime, which
        // receives the view.
        view = Utils.findRequiredView(source, R.id.et_rect_time, "field 'etRectTime' and method 'chooseTime'");
        target.etRectTime = Utils.castView(view, R.id.et_rect_time, "field 'etRectTime'", CustomerEditView.class);
        view2131230891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseTime(p0);
            }
        });
        target.etRectDepartment = Utils.findRequiredViewAsType(source, R.id.et_rect_department, "field 'etRectDepartment'", CustomerEditView.class);
        target.llCheckTempMeasure = Utils.findRequiredViewAsType(source, R.id.ll_check_temp_measure, "field 'llCheckTempMeasure'", LinearLayout.class);
        target.tvCheckTempMeasure = Utils.findRequiredViewAsType(source, R.id.tv_check_temp_measure, "field 'tvCheckTempMeasure'", CustomerTextView.class);
        // Tapping etRectSort calls chooseRectType. Typing may be possible too, depending on how
        // CustomerEditView is set up.
        view = Utils.findRequiredView(source, R.id.et_rect_sort, "field 'etRectSort' and method 'chooseRectType'");
        target.etRectSort = Utils.castView(view, R.id.et_rect_sort, "field 'etRectSort'", CustomerEditView.class);
        view2131230888 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseRectType(p0);
            }
        });
        target.rbRectLevel1 = Utils.findRequiredViewAsType(source, R.id.rb_rect_level_1, "field 'rbRectLevel1'", RadioButton.class);
        target.rbRectLevel2 = Utils.findRequiredViewAsType(source, R.id.rb_rect_level_2, "field 'rbRectLevel2'", RadioButton.class);
        target.rbRectLevel3 = Utils.findRequiredViewAsType(source, R.id.rb_rect_level_3, "field 'rbRectLevel3'", RadioButton.class);
        // Unlike rgRectStatus, this group is checked as FlowRadioGroup, so a plain RadioGroup in
        // the layout under this id makes castView throw.
        target.rgRectLevel = Utils.findRequiredViewAsType(source, R.id.rg_rect_level, "field 'rgRectLevel'", FlowRadioGroup.class);
        target.etRectContent = Utils.findRequiredViewAsType(source, R.id.et_rect_content, "field 'etRectContent'", CustomerEditView.class);
        // The two photo buttons forward to showPic and showBeforePic with no argument, so neither
        // handler learns which view was tapped.
        view = Utils.findRequiredView(source, R.id.btn_show_pic, "field 'btnShowPic' and method 'showPic'");
        target.btnShowPic = Utils.castView(view, R.id.btn_show_pic, "field 'btnShowPic'", CustomerTextView.class);
        view2131230806 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPic();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_show_before_pic, "field 'btnBeforeShowPic' and method 'showBeforePic'");
        target.btnBeforeShowPic = Utils.castView(view, R.id.btn_show_before_pic, "field 'btnBeforeShowPic'", CustomerTextView.class);
        view2131230805 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBeforePic();
            }
        });
        // btnEdit and btnConfirm share this pattern: a field plus a no-argument handler.
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'btnEdit'");
        target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", CustomerTextView.class);
        view2131230795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'btnConfirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", CustomerTextView.class);
        view2131230793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnConfirm();
            }
        });
        // The remaining fields are plain lookups with no listeners. Their placement after the
        // listener setup only affects which failure is reported first when several ids are
        // missing.
        target.llBeforeFile = Utils.findRequiredViewAsType(source, R.id.ll_before_file, "field 'llBeforeFile'", LinearLayout.class);
        target.choosePhotoView = Utils.findRequiredViewAsType(source, R.id.choose_photo_view, "field 'choosePhotoView'", ChoosePhotoView.class);
        target.chooseBeforePhotoView = Utils.findRequiredViewAsType(source, R.id.choose_before_photo_view, "field 'chooseBeforePhotoView'", ChoosePhotoView.class);
        target.etRectState = Utils.findRequiredViewAsType(source, R.id.et_rect_state, "field 'etRectState'", CustomerEditView.class);
        target.etRectLevel = Utils.findRequiredViewAsType(source, R.id.et_rect_level, "field 'etRectLevel'", CustomerEditView.class);
        // rbRectLevel4 is bound apart from the other level buttons, but unbind clears it like the
        // rest.
        target.rbRectLevel4 = Utils.findRequiredViewAsType(source, R.id.rb_rect_level_4, "field 'rbRectLevel4'", RadioButton.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        target.etExpireTime = Utils.findRequiredViewAsType(source, R.id.et_expire_time, "field 'etExpireTime'", CustomerEditView.class);
        target.etAlarmTime = Utils.findRequiredViewAsType(source, R.id.et_alarm_time, "field 'etAlarmTime'", CustomerEditView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", CustomerEditView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RectDetailActivity target = this.target;
        // Fires on a second unbind, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated call cannot reach the view fields below, which are
        // already null by then.
        this.target = null;

        // All thirty-two activity fields assigned in the constructor are cleared here, so the
        // activity no longer holds these views.
        target.etRectName = null;
        target.rbRectStatus1 = null;
        target.rbRectStatus2 = null;
        target.rbRectStatus3 = null;
        target.rbRectStatus4 = null;
        target.rgRectStatus = null;
        target.etRectManagerPerson = null;
        target.etRectWorkPerson = null;
        target.etRectTime = null;
        target.etRectDepartment = null;
        target.llCheckTempMeasure = null;
        target.tvCheckTempMeasure = null;
        target.etRectSort = null;
        target.rbRectLevel1 = null;
        target.rbRectLevel2 = null;
        target.rbRectLevel3 = null;
        target.rgRectLevel = null;
        target.etRectContent = null;
        target.btnShowPic = null;
        target.btnBeforeShowPic = null;
        target.btnEdit = null;
        target.btnConfirm = null;
        target.llBeforeFile = null;
        target.choosePhotoView = null;
        target.chooseBeforePhotoView = null;
        target.etRectState = null;
        target.etRectLevel = null;
        target.rbRectLevel4 = null;
        target.frameLayout = null;
        target.etExpireTime = null;
        target.etAlarmTime = null;
        target.etRemark = null;

        // The seven stored views are always non-null at this point, because construction either
        // set all of them or threw. Clearing each listener removes the view's reference to the
        // activity, and then the stored view is dropped.
        view2131230886.setOnClickListener(null);
        view2131230886 = null;
        view2131230891.setOnClickListener(null);
        view2131230891 = null;
        view2131230888.setOnClickListener(null);
        view2131230888 = null;
        view2131230806.setOnClickListener(null);
        view2131230806 = null;
        view2131230805.setOnClickListener(null);
        view2131230805 = null;
        view2131230795.setOnClickListener(null);
        view2131230795 = null;
        view2131230793.setOnClickListener(null);
        view2131230793 = null;
    }
}
