/*
 * Connects a fragment's inflated layout to its view fields and click handling. The constructor
 * looks up each required view in the source view, casts it and stores it on the target. Three of
 * those views also get a click listener that forwards to the target's onClick, and each is kept in
 * its own field. unbind clears every target field, detaches those three listeners and drops the
 * target, so it can run only once per binding.
 */
package com.lansanex.manage.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lansanex.manage.R;

import org.angmarch.views.NiceSpinner;

public class AFragment_ViewBinding<T extends AFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields are filled. It is null after unbind, and that null is what
   * makes a second unbind fail.
   */
  protected T target;

  /**
   * Keeps the clickable parking chooser so that unbind can remove its listener even after the
   * target's own field has been cleared.
   */
  private View view2131296503;

  private View view2131296852;

  private View view2131296553;

  /**
   * The source must already hold the inflated layout. If any listed id is missing,
   * findRequiredView throws, and the quoted description names the field in the error.
   */
  public AFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_choose_parking, "field 'll_choose_parking' and method 'onClick'");
    // castView checks that the found view is a LinearLayout, so a layout that uses a different
    // widget type fails here rather than at a later use.
    target.ll_choose_parking = Utils.castView(view, R.id.ll_choose_parking, "field 'll_choose_parking'", LinearLayout.class);
    view2131296503 = view;
    // The debouncing listener drops repeated taps that come in quick succession, so a double tap
    // calls onClick once. All three listeners share the single onClick, which must tell the views
    // apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_parking_name = Utils.findRequiredViewAsType(source, R.id.tv_parking_name, "field 'tv_parking_name'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ClassicsHeader.class);
    target.mLineChar = Utils.findRequiredViewAsType(source, R.id.line_chart1, "field 'mLineChar'", LineChart.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.tree_chart1, "field 'bar'", BarChart.class);
    target.pie = Utils.findRequiredViewAsType(source, R.id.pie, "field 'pie'", PieChart.class);
    target.tv_real = Utils.findRequiredViewAsType(source, R.id.tv_real, "field 'tv_real'", TextView.class);
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_in_car = Utils.findRequiredViewAsType(source, R.id.tv_in_car, "field 'tv_in_car'", TextView.class);
    target.tv_out_car = Utils.findRequiredViewAsType(source, R.id.tv_out_car, "field 'tv_out_car'", TextView.class);
    target.tv_parking_car = Utils.findRequiredViewAsType(source, R.id.tv_parking_car, "field 'tv_parking_car'", TextView.class);
    target.tv_lot_car = Utils.findRequiredViewAsType(source, R.id.tv_lot_car, "field 'tv_lot_car'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video' and method 'onClick'");
    target.tv_video = Utils.castView(view, R.id.tv_video, "field 'tv_video'", TextView.class);
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nice_spinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'nice_spinner'", NiceSpinner.class);
    target.tv_realPrice = Utils.findRequiredViewAsType(source, R.id.tv_realPrice, "field 'tv_realPrice'", TextView.class);
    target.tv_compare = Utils.findRequiredViewAsType(source, R.id.tv_compare, "field 'tv_compare'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    view = Utils.findRequiredView(source, R.id.parking_in_car, "field 'parking_in_car' and method 'onClick'");
    target.parking_in_car = Utils.castView(view, R.id.parking_in_car, "field 'parking_in_car'", LinearLayout.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy of the target is checked first, which turns a repeated unbind into an
    // IllegalStateException instead of a silent second pass.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_choose_parking = null;
    target.tv_parking_name = null;
    target.mRefreshLayout = null;
    target.mHeader = null;
    target.mLineChar = null;
    target.bar = null;
    target.pie = null;
    target.tv_real = null;
    target.tv_cash = null;
    target.tv_total = null;
    target.tv_in_car = null;
    target.tv_out_car = null;
    target.tv_parking_car = null;
    target.tv_lot_car = null;
    target.tv_video = null;
    target.nice_spinner = null;
    target.tv_realPrice = null;
    target.tv_compare = null;
    target.iv_image = null;
    target.tv_month = null;
    target.parking_in_car = null;

    // The listeners are detached through the saved views because the matching target fields were
    // already nulled above. Without this, each view would keep its anonymous listener, and that
    // listener keeps a reference to the fragment.
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;

    // Clearing the target last means the null check above rejects any further unbind call.
    this.target = null;
  }
}
