/*
 * Binds ExitRecorActivity to its layout. Eleven required views, nine text views and two image
 * views, are looked up by id, checked for type and written into the activity's fields, and clicks
 * on back_view reach its onClick. When a view is missing or of the wrong type, the lookup fails
 * with the field name from its description string, so the layout and the fields must change
 * together. unbind clears all eleven fields, detaches the listener and drops the target, and
 * throws on a second call.
 */
package com.lansanex.manage.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

public class ExitRecorActivity_ViewBinding<T extends ExitRecorActivity> implements Unbinder {
  protected T target;

  private View view2131296296;

  public ExitRecorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    target.tv_parking_name = Utils.findRequiredViewAsType(source, R.id.tv_parking_name, "field 'tv_parking_name'", TextView.class);
    target.tv_in_time = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tv_in_time'", TextView.class);
    target.tv_out_time = Utils.findRequiredViewAsType(source, R.id.tv_out_time, "field 'tv_out_time'", TextView.class);
    // tv_time is the view the activity fills with the parkTime extra; it is neither the entry time
    // nor the exit time.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_in_image = Utils.findRequiredViewAsType(source, R.id.iv_in_image, "field 'iv_in_image'", ImageView.class);
    target.iv_out_image = Utils.findRequiredViewAsType(source, R.id.iv_out_image, "field 'iv_out_image'", ImageView.class);
    target.tv_onpay = Utils.findRequiredViewAsType(source, R.id.tv_onpay, "field 'tv_onpay'", TextView.class);
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    target.tv_onpaydis = Utils.findRequiredViewAsType(source, R.id.tv_onpaydis, "field 'tv_onpaydis'", TextView.class);
    target.tv_cashdis = Utils.findRequiredViewAsType(source, R.id.tv_cashdis, "field 'tv_cashdis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131296296 = view;
    // The listener holds target, so unbind removes it to stop clicks from reaching the activity
    // afterwards.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_car = null;
    target.tv_parking_name = null;
    target.tv_in_time = null;
    target.tv_out_time = null;
    target.tv_time = null;
    target.iv_in_image = null;
    target.iv_out_image = null;
    target.tv_onpay = null;
    target.tv_cash = null;
    target.tv_onpaydis = null;
    target.tv_cashdis = null;

    view2131296296.setOnClickListener(null);
    view2131296296 = null;

    this.target = null;
  }
}
