/*
 * Fills EntryRecorActivity's four display fields from its layout and sends back_view clicks to its
 * onClick. Each lookup is required and names its field in the description string, so a missing or
 * wrongly typed view fails with that name. unbind clears the four fields, removes the listener and
 * the target, and throws if run a second time.
 */
package com.lansanex.manage.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

public class EntryRecorActivity_ViewBinding<T extends EntryRecorActivity> implements Unbinder {
  protected T target;

  private View view2131296296;

  public EntryRecorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    target.tv_parking_name = Utils.findRequiredViewAsType(source, R.id.tv_parking_name, "field 'tv_parking_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    // The view is held only so unbind can remove its click listener, since that listener captures
    // target.
    view2131296296 = view;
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
    target.tv_time = null;
    target.iv_image = null;

    view2131296296.setOnClickListener(null);
    view2131296296 = null;

    this.target = null;
  }
}
