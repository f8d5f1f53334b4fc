/*
 * Connects a ParkingCapitalReportActivity to its inflated layout. The constructor finds each
 * required view under source and stores it in the activity's package-visible fields. Clicks on the
 * two arrows, the date label and the back view are all routed to the activity's single
 * OnClick(View). unbind() reverses this once, detaching the click listeners and clearing every
 * field so the activity no longer holds its views; a second call throws.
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

public class ParkingCapitalReportActivity_ViewBinding<T extends ParkingCapitalReportActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Clickable views are kept in their own fields because back_view has no activity field, and
   * unbind needs every view whose listener it must remove.
   */
  private View viewIvLeft;

  private View viewIvRight;

  private View viewTvDate;

  private View viewBackView;

  public ParkingCapitalReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails at bind time with an exception naming the quoted field if the id
    // is missing or the view has another type, so layout ids and field types must stay in step.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'OnClick'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap on an arrow runs OnClick once.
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
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    // back_view is wired for clicks only; the activity has no field for it, so unbind clears its
    // listener but no target field.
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
    // Clearing target before the fields makes a repeated unbind fail fast instead of touching an
    // already released activity.
    this.target = null;

    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.tv_no_data = null;
    target.recyclerview = null;
    target.iv_left = null;
    target.iv_right = null;
    target.tv_date = null;
    target.tv_total = null;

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
