/*
 * Copies five views from the inflated layout into the activity's package-private fields and sends
 * back_view and tv_add clicks to its onClick through debounced listeners. The constructor must
 * finish before the activity touches those fields, which ButterKnife.bind in onCreate ensures.
 * unbind undoes each field assignment and detaches both listeners, so the views stop referencing
 * the activity.
 */
package com.lansanex.manage.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lansanex.manage.R;

/**
 * Binds the blacklist screen. refreshLayout comes from id refreshLayouts; back_view and tv_add
 * clicks go to onClick.
 */
public class BlackListManageActivity_ViewBinding<T extends BlackListManageActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back_view view found in the constructor, so unbind can clear its listener.
   */
  private View view2131296296;

  private View addView;

  public BlackListManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // class, so a layout change fails here at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.edt_car_number = Utils.findRequiredViewAsType(source, R.id.edt_car_number, "field 'edt_car_number'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131296296 = view;
    // The debouncing listener ignores a repeat click that arrives before the first is handled, so
    // a double tap on tv_add does not send two add requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views.
    target.refreshLayout = null;
    target.classicsHeader = null;
    target.recyclerview = null;
    target.tv_no_data = null;
    target.edt_car_number = null;

    // Removing the listeners drops the views' references back to the target.
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
