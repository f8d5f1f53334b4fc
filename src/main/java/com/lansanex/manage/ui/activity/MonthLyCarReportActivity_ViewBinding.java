/*
 * Binds MonthLyCarReportActivity's refresh layout, header, footer, empty-state label and list into
 * its fields. The left arrow, right arrow and date text are bound both as fields and as click
 * sources, and the back view as a click source only. All four click sources forward to the
 * activity's OnClick. The constructor does every lookup and attaches every listener; unbind clears
 * the fields, detaches all four listeners and nulls target, after which a second unbind throws.
 * The four private view fields exist only so unbind can reach those views.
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

public class MonthLyCarReportActivity_ViewBinding<T extends MonthLyCarReportActivity> implements Unbinder {
  protected T target;

  private View leftView;

  private View rightView;

  private View dateView;

  private View backView;

  public MonthLyCarReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The refresh layout is looked up by id refreshLayouts; each required lookup throws with the
    // quoted description if the id is absent or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    // findRequiredView followed by castView lets one lookup serve both the field and the click
    // listener, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'OnClick'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view, so OnClick distinguishes back, left, right and
        // date by its id; the debouncing base class ignores rapid repeat clicks.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'OnClick'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'OnClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // back_view gets a listener only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'OnClick'");
    backView = view;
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

    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.tv_no_data = null;
    target.recyclerview = null;
    target.iv_left = null;
    target.iv_right = null;
    target.tv_date = null;

    // Each anonymous listener captures target, so detaching them keeps views that outlive the
    // activity from holding it.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
