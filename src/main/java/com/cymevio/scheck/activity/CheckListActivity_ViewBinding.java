/*
 * Connects CheckListActivity to its layout: it fills the recycler and empty-view fields, wires the
 * two floating buttons to createSingleCheck and createTemplateCheck, and unbind later undoes all
 * of it.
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

public class CheckListActivity_ViewBinding implements Unbinder {
  private CheckListActivity target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View view2131230904;

  private View view2131230905;

  @UiThread
  public CheckListActivity_ViewBinding(CheckListActivity target) {
    // Without a given root view, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckListActivity_ViewBinding(final CheckListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, and names the
    // field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_random, "method 'createSingleCheck'");
    view2131230904 = view;
    // The debouncing listener ignores clicks that arrive in quick succession.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckListActivity target = this.target;
    // A second call to unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;

    view2131230904.setOnClickListener(null);
    view2131230904 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
  }
}
