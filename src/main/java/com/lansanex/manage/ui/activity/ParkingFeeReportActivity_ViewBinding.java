/*
 * Connects a ParkingFeeReportActivity to its layout. The constructor finds each required view and
 * fills the activity's fields. Debounced clicks on the left and right arrows, the date label and
 * the back view are forwarded to the activity's OnClick(View). unbind() undoes this once,
 * detaching those four listeners and clearing the fields; a second call throws
 * IllegalStateException.
 */
package com.lansanex.manage.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lansanex.manage.R;

public class ParkingFeeReportActivity_ViewBinding<T extends ParkingFeeReportActivity> implements Unbinder {
  protected T target;

  /**
   * References to the four clickable views are kept so unbind can remove their listeners;
   * back_view has no activity field that could reach it.
   */
  private View viewIvLeft;

  private View viewIvRight;

  private View viewTvDate;

  private View viewBackView;

  public ParkingFeeReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The refresh layout is looked up under the id refreshLayouts. Each required lookup throws at
    // bind time if the view is missing or not of the stated type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'OnClick'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    viewIvLeft = view;
    // Debouncing drops a second click that arrives before the first is handled, so a quick double
    // tap on an arrow moves the date by one day, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'OnClick'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'OnClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    viewTvDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound for clicks only, so that OnClick's back_view case can finish the activity.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'OnClick'");
    viewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast rather than touching the released
    // activity again.
    this.target = null;

    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.tv_no_data = null;
    target.recyclerview = null;
    target.iv_left = null;
    target.iv_right = null;
    target.tv_date = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewBackView.setOnClickListener(null);
    viewBackView = null;
  }
}
