/*
 * Binds the fields of an EditRectLayout.ViewHolder to the views of one inflated row, sends clicks
 * on five of those views to holder methods, and undoes all of it in unbind. The constructor looks
 * up each required view by id, casts it to the field's type and stores it on the target. For each
 * clickable view it also keeps the view in a private field, so that unbind can detach the listener
 * later. unbind clears the target reference first, so a second call throws IllegalStateException.
 */
package com.cymevio.scheck.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;

/**
 * ButterKnife.bind finds this class from the target's binary name plus the _ViewBinding suffix, so
 * its name must stay in step with EditRectLayout.ViewHolder.
 */
public class EditRectLayout$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private EditRectLayout.ViewHolder target;

  /**
   * Clickable view kept only so unbind can remove its listener; the four view fields below follow
   * the same pattern for the other clickable views.
   */
  private View view2131230963;

  private View view2131230888;

  private View view2131231268;

  private View view2131230891;

  private View view2131230794;

  @UiThread
  public EditRectLayout$ViewHolder_ViewBinding(final EditRectLayout.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are done separately here, unlike the plain fields, because the raw
    // View is also needed for the listener and the unbind field.
    view = Utils.findRequiredView(source, R.id.iv_show_rect, "field 'ivShowRect' and method 'setIvShowRect'");
    target.ivShowRect = Utils.castView(view, R.id.iv_show_rect, "field 'ivShowRect'", ImageView.class);
    view2131230963 = view;
    // The listener captures the final target parameter, so clicks still reach the holder after
    // this binding's target field is nulled; unbind removes the listener to break that link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvShowRect();
      }
    });
    target.etRectStep = Utils.findRequiredViewAsType(source, R.id.et_rect_step, "field 'etRectStep'", CustomerEditView.class);
    target.tvRectMeasure = Utils.findRequiredViewAsType(source, R.id.tv_rect_measure, "field 'tvRectMeasure'", CustomerTextView.class);
    target.rbRectStatus1 = Utils.findRequiredViewAsType(source, R.id.rb_rect_status_1, "field 'rbRectStatus1'", RadioButton.class);
    target.rbRectStatus2 = Utils.findRequiredViewAsType(source, R.id.rb_rect_status_2, "field 'rbRectStatus2'", RadioButton.class);
    target.rbRectStatus3 = Utils.findRequiredViewAsType(source, R.id.rb_rect_status_3, "field 'rbRectStatus3'", RadioButton.class);
    target.rbRectStatus4 = Utils.findRequiredViewAsType(source, R.id.rb_rect_status_4, "field 'rbRectStatus4'", RadioButton.class);
    target.etRectDepartment = Utils.findRequiredViewAsType(source, R.id.et_rect_department, "field 'etRectDepartment'", CustomerEditView.class);
    view = Utils.findRequiredView(source, R.id.et_rect_sort, "field 'etRectSort' and method 'chooseRectType'");
    target.etRectSort = Utils.castView(view, R.id.et_rect_sort, "field 'etRectSort'", CustomerEditView.class);
    view2131230888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the holder can anchor the category popup to it.
        target.chooseRectType(p0);
      }
    });
    target.rbRectLevel1 = Utils.findRequiredViewAsType(source, R.id.rb_rect_level_1, "field 'rbRectLevel1'", RadioButton.class);
    target.rbRectLevel2 = Utils.findRequiredViewAsType(source, R.id.rb_rect_level_2, "field 'rbRectLevel2'", RadioButton.class);
    target.rbRectLevel3 = Utils.findRequiredViewAsType(source, R.id.rb_rect_level_3, "field 'rbRectLevel3'", RadioButton.class);
    target.rbRectLevel4 = Utils.findRequiredViewAsType(source, R.id.rb_rect_level_4, "field 'rbRectLevel4'", RadioButton.class);
    target.rgRectLevel = Utils.findRequiredViewAsType(source, R.id.rg_rect_level, "field 'rgRectLevel'", FlowRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_rect_manager_person, "field 'tvRectManagerPerson' and method 'chooseManagerPerson'");
    target.tvRectManagerPerson = Utils.castView(view, R.id.tv_rect_manager_person, "field 'tvRectManagerPerson'", CustomerTextView.class);
    view2131231268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseManagerPerson(p0);
      }
    });
    target.etRectWorkPerson = Utils.findRequiredViewAsType(source, R.id.et_rect_work_person, "field 'etRectWorkPerson'", CustomerEditView.class);
    view = Utils.findRequiredView(source, R.id.et_rect_time, "field 'etRectTime' and method 'chooseRectTime'");
    target.etRectTime = Utils.castView(view, R.id.et_rect_time, "field 'etRectTime'", CustomerEditView.class);
    view2131230891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRectTime(p0);
      }
    });
    target.etExpireTime = Utils.findRequiredViewAsType(source, R.id.et_expire_time, "field 'etExpireTime'", CustomerEditView.class);
    target.etAlarmTime = Utils.findRequiredViewAsType(source, R.id.et_alarm_time, "field 'etAlarmTime'", CustomerEditView.class);
    target.choosePhotoView = Utils.findRequiredViewAsType(source, R.id.choose_photo_view, "field 'choosePhotoView'", ChoosePhotoView.class);
    target.etRectContent = Utils.findRequiredViewAsType(source, R.id.et_rect_content, "field 'etRectContent'", CustomerEditView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", CustomerEditView.class);
    target.llRect = Utils.findRequiredViewAsType(source, R.id.ll_rect, "field 'llRect'", LinearLayout.class);
    // The delete button has a click method but no holder field, so it is looked up and kept here
    // but never stored on the target.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'delete'");
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the holder's fields can still be nulled
    // below.
    EditRectLayout.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views.
    target.ivShowRect = null;
    target.etRectStep = null;
    target.tvRectMeasure = null;
    target.rbRectStatus1 = null;
    target.rbRectStatus2 = null;
    target.rbRectStatus3 = null;
    target.rbRectStatus4 = null;
    target.etRectDepartment = null;
    target.etRectSort = null;
    target.rbRectLevel1 = null;
    target.rbRectLevel2 = null;
    target.rbRectLevel3 = null;
    target.rbRectLevel4 = null;
    target.rgRectLevel = null;
    target.tvRectManagerPerson = null;
    target.etRectWorkPerson = null;
    target.etRectTime = null;
    target.etExpireTime = null;
    target.etAlarmTime = null;
    target.choosePhotoView = null;
    target.etRectContent = null;
    target.etRemark = null;
    target.llRect = null;

    // Listeners are removed before the view references are dropped, because after this point the
    // views can no longer be reached from here.
    view2131230963.setOnClickListener(null);
    view2131230963 = null;
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131231268.setOnClickListener(null);
    view2131231268 = null;
    view2131230891.setOnClickListener(null);
    view2131230891 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
  }
}
