/*
 * Connects a CreateTimeLineFragment to the views under a layout root, stores each view in a
 * fragment field, and adds listeners that call back into the fragment. The constructor finds and
 * casts each view by id. It gives the check icon a click handler and gives all three result radio
 * buttons one shared checked-change handler. unbind() must run only once, after construction: it
 * clears the fragment fields, then uses the saved listener views to detach their listeners, and a
 * second call throws.
 */
package com.cymevio.scheck.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.cymevio.scheck.view.EditRectLayout;
import com.cymevio.scheck.view.ExpandableTextView;

public class CreateTimeLineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); null here means the bindings have already been
   * released.
   */
  private CreateTimeLineFragment target;

  // Views with listeners, kept so unbind() can detach them
  private View viewIvShowCheck;
  private View viewRbRectResultOk;
  private View viewRbRectResultNo;
  private View viewRbRectResultCanT;

  @UiThread
  public CreateTimeLineFragment_ViewBinding(CreateTimeLineFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler method that rely on this id, so
    // a failure to find or cast the view can be traced to them.
    view = Utils.findRequiredView(source, R.id.iv_show_check, "field 'ivShowCheck' and method 'showCheck'");
    target.ivShowCheck = Utils.castView(view, R.id.iv_show_check, "field 'ivShowCheck'", ImageView.class);
    viewIvShowCheck = view;
    // Butterknife's debouncing listener drops a click that arrives while an earlier click is still
    // pending, so showCheck is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This reads the constructor parameter, not this.target, so it still reaches the fragment
        // after unbind() nulls the field; only the listener removal in unbind() stops these calls.
        target.showCheck();
      }
    });
    target.etCheckType = Utils.findRequiredViewAsType(source, R.id.et_check_type, "field 'etCheckType'", CustomerEditView.class);
    target.etCheckContent = Utils.findRequiredViewAsType(source, R.id.et_check_content, "field 'etCheckContent'", CustomerEditView.class);
    target.tvCheckContent = Utils.findRequiredViewAsType(source, R.id.tv_check_content, "field 'tvCheckContent'", ExpandableTextView.class);
    target.etCheckPlace = Utils.findRequiredViewAsType(source, R.id.et_check_place, "field 'etCheckPlace'", CustomerEditView.class);
    target.llCheckPlace = Utils.findRequiredViewAsType(source, R.id.ll_check_place, "field 'llCheckPlace'", LinearLayout.class);
    target.tvCheckPerson = Utils.findRequiredViewAsType(source, R.id.tv_check_person, "field 'tvCheckPerson'", CustomerTextView.class);
    target.llCheckPerson = Utils.findRequiredViewAsType(source, R.id.ll_check_person, "field 'llCheckPerson'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_rect_result_ok, "field 'rbRectResultOk' and method 'rgCheckResult'");
    target.rbRectResultOk = Utils.castView(view, R.id.rb_rect_result_ok, "field 'rbRectResultOk'", RadioButton.class);
    viewRbRectResultOk = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.rgCheckResult(buttonView ,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_rect_result_no, "field 'rbRectResultNo' and method 'rgCheckResult'");
    target.rbRectResultNo = Utils.castView(view, R.id.rb_rect_result_no, "field 'rbRectResultNo'", RadioButton.class);
    viewRbRectResultNo = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.rgCheckResult(buttonView ,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_rect_result_can_t, "field 'rbRectResultCanT' and method 'rgCheckResult'");
    target.rbRectResultCanT = Utils.castView(view, R.id.rb_rect_result_can_t, "field 'rbRectResultCanT'", RadioButton.class);
    viewRbRectResultCanT = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.rgCheckResult(buttonView ,isChecked);
      }
    });
    // The field and the handler method share the name rgCheckResult; this line binds the group
    // itself, which the three buttons belong to.
    target.rgCheckResult = Utils.findRequiredViewAsType(source, R.id.rg_check_result, "field 'rgCheckResult'", RadioGroup.class);
    target.llMaxScore = Utils.findRequiredViewAsType(source, R.id.ll_max_score, "field 'llMaxScore'", LinearLayout.class);
    target.tvMaxScore = Utils.findRequiredViewAsType(source, R.id.tv_max_score, "field 'tvMaxScore'", CustomerTextView.class);
    target.llGetScore = Utils.findRequiredViewAsType(source, R.id.ll_get_score, "field 'llGetScore'", LinearLayout.class);
    target.etGetScore = Utils.findRequiredViewAsType(source, R.id.et_get_score, "field 'etGetScore'", CustomerEditView.class);
    target.choosePhotoView = Utils.findRequiredViewAsType(source, R.id.choose_photo_view, "field 'choosePhotoView'", ChoosePhotoView.class);
    target.tvCheckQuestionRemark = Utils.findRequiredViewAsType(source, R.id.tv_check_question_remark, "field 'tvCheckQuestionRemark'", CustomerEditView.class);
    target.etCheckTemporaryStep = Utils.findRequiredViewAsType(source, R.id.et_check_temporary_step, "field 'etCheckTemporaryStep'", CustomerEditView.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    target.rectLayout = Utils.findRequiredViewAsType(source, R.id.rect_layout, "field 'rectLayout'", EditRectLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for the clearing below after this.target is set to
    // null.
    CreateTimeLineFragment target = this.target;
    // A second unbind() fails fast instead of touching fields that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views that belong to a destroyed
    // layout.
    target.ivShowCheck = null;
    target.etCheckType = null;
    target.etCheckContent = null;
    target.tvCheckContent = null;
    target.etCheckPlace = null;
    target.llCheckPlace = null;
    target.tvCheckPerson = null;
    target.llCheckPerson = null;
    target.rbRectResultOk = null;
    target.rbRectResultNo = null;
    target.rbRectResultCanT = null;
    target.rgCheckResult = null;
    target.llMaxScore = null;
    target.tvMaxScore = null;
    target.llGetScore = null;
    target.etGetScore = null;
    target.choosePhotoView = null;
    target.tvCheckQuestionRemark = null;
    target.etCheckTemporaryStep = null;
    target.llCheck = null;
    target.rectLayout = null;

    // The fragment fields are already null here, so the saved view references are the only way
    // left to reach these views and remove their listeners.
    viewIvShowCheck.setOnClickListener(null);
    viewIvShowCheck = null;
    ((CompoundButton) viewRbRectResultOk).setOnCheckedChangeListener(null);
    viewRbRectResultOk = null;
    ((CompoundButton) viewRbRectResultNo).setOnCheckedChangeListener(null);
    viewRbRectResultNo = null;
    ((CompoundButton) viewRbRectResultCanT).setOnCheckedChangeListener(null);
    viewRbRectResultCanT = null;
  }
}
