/*
 * Connects InputCarNoActivity to its layout. The constructor fills the activity's eleven view
 * fields from source, and gives tv_confirm, check_box and back_view debouncing listeners that call
 * the activity's onClick. unbind nulls those fields, removes the three listeners and drops the
 * target, and a repeat call throws IllegalStateException.
 */
package com.lansanex.manage.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.winterpei.LicensePlateView;
import com.lansanex.manage.R;

public class InputCarNoActivity_ViewBinding<T extends InputCarNoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields keeps one clicked view so unbind can take its listener off.
   */
  private View view2131296786;

  private View view2131296333;

  private View view2131296296;

  public InputCarNoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.main_rl_container, "field 'mContainer'", RelativeLayout.class);
    // ButterKnife's required lookups throw when the id is missing from source, so a field is never
    // left null by a layout mismatch.
    target.mPlateView = Utils.findRequiredViewAsType(source, R.id.activity_lpv, "field 'mPlateView'", LicensePlateView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    // tv_confirm is both a field and a click source. It is found once, then cast, stored and given
    // a listener.
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_box, "field 'check_box' and method 'onClick'");
    // check_box is bound like tv_confirm. The activity reads its isChecked state inside onClick to
    // show or hide the last plate cell.
    target.check_box = Utils.castView(view, R.id.check_box, "field 'check_box'", CheckBox.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_result = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'layout_result'", LinearLayout.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.layout_detail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'layout_detail'", LinearLayout.class);
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    target.tv_parking_name = Utils.findRequiredViewAsType(source, R.id.tv_parking_name, "field 'tv_parking_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_realprice = Utils.findRequiredViewAsType(source, R.id.tv_realprice, "field 'tv_realprice'", TextView.class);
    // back_view has no activity field and is kept here only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mPlateView = null;
    target.tv_confirm = null;
    target.check_box = null;
    target.layout_result = null;
    target.tv_no = null;
    target.layout_detail = null;
    target.tv_car = null;
    target.tv_parking_name = null;
    target.tv_time = null;
    target.tv_realprice = null;

    // Listeners come off the stored views, and the fields are then nulled so the views are no
    // longer referenced.
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;

    this.target = null;
  }
}
