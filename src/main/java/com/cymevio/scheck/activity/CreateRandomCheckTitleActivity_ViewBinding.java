/*
 * Connects CreateRandomCheckTitleActivity's views and click handlers to a root view and undoes
 * this in unbind. The two-argument constructor looks up each id, assigns the typed fields and
 * attaches debounced click listeners that call the activity's handler methods. Each view that gets
 * a listener is also kept in a field so unbind can detach it. Unbinding works once; a second call
 * throws.
 */
package com.cymevio.scheck.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.scheck.R;
import com.cymevio.scheck.view.CustomerEditView;
import com.cymevio.scheck.view.CustomerTextView;

public class CreateRandomCheckTitleActivity_ViewBinding implements Unbinder {
  private CreateRandomCheckTitleActivity target;

  private View view2131231233;

  private View view2131230793;

  private View view2131230790;

  private View view2131230804;

  @UiThread
  public CreateRandomCheckTitleActivity_ViewBinding(CreateRandomCheckTitleActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRandomCheckTitleActivity_ViewBinding(final CreateRandomCheckTitleActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or has another type, and names the field in the message.
    target.etCheckName = Utils.findRequiredViewAsType(source, R.id.et_check_name, "field 'etCheckName'", CustomerEditView.class);
    // The description names both the field and the method so a lookup failure identifies both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_check_time, "field 'tvCheckTime' and method 'chooseCheckTime'");
    target.tvCheckTime = Utils.castView(view, R.id.tv_check_time, "field 'tvCheckTime'", CustomerTextView.class);
    view2131231233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCheckTime(p0);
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
    // This button has a method binding but no field, so it is kept only for unbind.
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
    CreateRandomCheckTitleActivity target = this.target;
    // target is cleared before the fields, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCheckName = null;
    target.tvCheckTime = null;
    target.btnConfirm = null;
    target.btnCancel = null;
    target.etCheckPlace = null;
    target.etCheckPerson = null;

    // Removing listeners drops the inner classes' references to the activity.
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
