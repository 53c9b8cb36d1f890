/*
 * Connects a CreateRandomCheckFragment to the views of its inflated layout. The constructor looks
 * up each view by id in source, casts it and stores it in the fragment's field, and wires click
 * listeners on two of those views to fragment methods. unbind reverses all of this: it nulls every
 * field and detaches both listeners, and it may run only once per binding.
 */
package com.cymevio.scheck.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;
import com.cymevio.scheck.view.ChoosePhotoView;
import com.cymevio.scheck.view.CustomerEditView;
import com.cymevio.scheck.view.EditRectLayout;
import com.cymevio.scheck.view.ExpandableTextView;

public class CreateRandomCheckFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; a null target marks the binding as already cleared.
   */
  private CreateRandomCheckFragment target;

  /**
   * Kept only so that unbind can remove the click listener set on the show-check image.
   */
  private View view2131230962;

  /**
   * Plays the same role for the check-type field, whose click listener unbind removes.
   */
  private View view2131230874;

  @UiThread
  public CreateRandomCheckFragment_ViewBinding(final CreateRandomCheckFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_show_check, "field 'ivShowCheck' and method 'showCheck'");
    target.ivShowCheck = Utils.castView(view, R.id.iv_show_check, "field 'ivShowCheck'", ImageView.class);
    // Saved before the listener is attached, so unbind can still reach the view after the fragment
    // field has been nulled.
    view2131230962 = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap does not run showCheck twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_check_type, "field 'etCheckType' and method 'chooseCheckCategory'");
    target.etCheckType = Utils.castView(view, R.id.et_check_type, "field 'etCheckType'", CustomerEditView.class);
    view2131230874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike showCheck, chooseCheckCategory is passed the clicked view.
        target.chooseCheckCategory(p0);
      }
    });
    // The remaining views are only stored and get no listener. findRequiredViewAsType finds and
    // casts in one step, and it fails in the same way on a missing id or a wrong type.
    target.red1 = Utils.findRequiredViewAsType(source, R.id.red1, "field 'red1'", TextView.class);
    target.etCheckContent = Utils.findRequiredViewAsType(source, R.id.et_check_content, "field 'etCheckContent'", CustomerEditView.class);
    target.tvCheckContent = Utils.findRequiredViewAsType(source, R.id.tv_check_content, "field 'tvCheckContent'", ExpandableTextView.class);
    target.red2 = Utils.findRequiredViewAsType(source, R.id.red2, "field 'red2'", TextView.class);
    target.etCheckQuestionRemark = Utils.findRequiredViewAsType(source, R.id.tv_check_question_remark, "field 'etCheckQuestionRemark'", CustomerEditView.class);
    target.etCheckTemporaryStep = Utils.findRequiredViewAsType(source, R.id.et_check_temporary_step, "field 'etCheckTemporaryStep'", CustomerEditView.class);
    target.rbRectResultOk = Utils.findRequiredViewAsType(source, R.id.rb_rect_result_ok, "field 'rbRectResultOk'", RadioButton.class);
    target.rbRectResultNo = Utils.findRequiredViewAsType(source, R.id.rb_rect_result_no, "field 'rbRectResultNo'", RadioButton.class);
    target.rbRectResultCanT = Utils.findRequiredViewAsType(source, R.id.rb_rect_result_can_t, "field 'rbRectResultCanT'", RadioButton.class);
    target.rgCheckResult = Utils.findRequiredViewAsType(source, R.id.rg_check_result, "field 'rgCheckResult'", RadioGroup.class);
    target.choosePhotoView = Utils.findRequiredViewAsType(source, R.id.choose_photo_view, "field 'choosePhotoView'", ChoosePhotoView.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    target.rectLayout = Utils.findRequiredViewAsType(source, R.id.rect_layout, "field 'rectLayout'", EditRectLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRandomCheckFragment target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above trips on any later call.
    this.target = null;

    // Nulled so the fragment keeps no references to views after its layout is gone.
    target.ivShowCheck = null;
    target.etCheckType = null;
    target.red1 = null;
    target.etCheckContent = null;
    target.tvCheckContent = null;
    target.red2 = null;
    target.etCheckQuestionRemark = null;
    target.etCheckTemporaryStep = null;
    target.rbRectResultOk = null;
    target.rbRectResultNo = null;
    target.rbRectResultCanT = null;
    target.rgCheckResult = null;
    target.choosePhotoView = null;
    target.llCheck = null;
    target.rectLayout = null;

    // Detaching the listeners stops clicks on views that are still alive from calling into a
    // fragment whose fields are now null.
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131230874.setOnClickListener(null);
    view2131230874 = null;
  }
}
