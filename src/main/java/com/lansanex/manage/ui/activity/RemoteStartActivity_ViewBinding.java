/*
 * Wires RemoteStartActivity's views and clicks when ButterKnife.bind runs. The constructor assigns
 * the refresh layout, header, footer, recycler view and search field to the target, then gives
 * back_view, tv_confirm, cancel_img and tv_no debounced listeners that all forward to
 * target.onClick, where the switch on the view id picks the action. Each clickable view is kept in
 * a field so unbind can remove its listener; unbind also nulls the target fields and may run only
 * once.
 */
package com.lansanex.manage.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lansanex.manage.R;

public class RemoteStartActivity_ViewBinding<T extends RemoteStartActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held here, because the target has no fields for them, so unbind can remove
   * their listeners.
   */
  private View view2131296296;

  private View view2131296786;

  private View view2131296317;

  private View view2131296806;

  @UiThread
  public RemoteStartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup raises an error naming the field, through the description string, when the id is
    // absent or the view has a different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.input_serch = Utils.findRequiredViewAsType(source, R.id.input_serch, "field 'input_serch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131296786 = view;
    // DebouncingOnClickListener ignores further clicks right after one, so a quick double tap on
    // confirm sends a single add request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_img, "method 'onClick'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no, "method 'onClick'");
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.recyclerview = null;
    target.input_serch = null;

    // Listeners are removed before the fields are nulled, so the views stop holding the target
    // through the anonymous listeners.
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;

    this.target = null;
  }
}
