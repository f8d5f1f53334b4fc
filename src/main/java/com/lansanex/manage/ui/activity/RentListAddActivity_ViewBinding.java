/*
 * Run once with the activity's inflated layout, the constructor assigns both spinners and both
 * edit boxes and hooks debounced listeners onto two views. unbind undoes every step and clears the
 * target, so afterwards the activity's view fields are null and a second call throws.
 */
package com.lansanex.manage.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

/**
 * ButterKnife binding for RentListAddActivity. It fills the four view fields and routes back_view
 * and tv_confirm clicks to onClick.
 */
public class RentListAddActivity_ViewBinding<T extends RentListAddActivity> implements Unbinder {
  protected T target;

  /**
   * Holds back_view so that unbind can remove its listener.
   */
  private View view2131296296;

  /**
   * Holds tv_confirm for the same reason.
   */
  private View view2131296786;

  public RentListAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a Spinner, so a layout mismatch fails at bind
    // time rather than on first use.
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    target.edt_num = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edt_num'", EditText.class);
    target.edt_price = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edt_price'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinner1 = null;
    target.spinner2 = null;
    target.edt_num = null;
    target.edt_price = null;

    // Listeners are removed so that these views no longer call into the activity after unbinding.
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;

    this.target = null;
  }
}
