/*
 * Wires the monthly-car edit screen to a MonthlyCarEditActivity. The constructor looks up each
 * view in the given source view and assigns the typed ones to the activity's fields. It also
 * attaches a debounced click listener to eight views, each forwarding to the activity's single
 * onClick(View). The clickable views are also kept in this object's private fields, because unbind
 * needs them to detach the listeners after the activity's fields are nulled. Construct once per
 * bound layout and call unbind only once; a second call throws.
 */
package com.lansanex.manage.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

/**
 * The type parameter lets a subclass of MonthlyCarEditActivity be bound by the same code, since
 * every assignment goes through target.
 */
public class MonthlyCarEditActivity_ViewBinding<T extends MonthlyCarEditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the start-date view's listener; the other private View fields
   * below serve the same purpose for their clicked views.
   */
  private View view2131296790;

  private View view2131296789;

  private View view2131296296;

  private View view2131296786;

  private View view2131296454;

  private View view2131296463;

  private View view2131296475;

  private View view2131296477;

  /**
   * Each lookup throws, with the quoted description in the message, if the id is missing from
   * source or the view has the wrong class. A layout that drops one of these ids therefore fails
   * here instead of leaving a null field.
   */
  public MonthlyCarEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    // The two date views are both stored on the activity and clickable, so one lookup result is
    // cast into the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_date_start, "field 'tv_date_start' and method 'onClick'");
    target.tv_date_start = Utils.castView(view, R.id.tv_date_start, "field 'tv_date_start'", TextView.class);
    view2131296790 = view;
    // ButterKnife's debouncing listener shares one flag with every other such listener: after a
    // click, further clicks are ignored until the main thread runs a posted reset, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_end, "field 'tv_date_end' and method 'onClick'");
    target.tv_date_end = Utils.castView(view, R.id.tv_date_end, "field 'tv_date_end'", TextView.class);
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Spinners and edit fields are only stored, with no listener, so no private reference is
    // needed for them.
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    target.edt_car_no = Utils.findRequiredViewAsType(source, R.id.edt_car_no, "field 'edt_car_no'", EditText.class);
    target.edt_owner_name = Utils.findRequiredViewAsType(source, R.id.edt_owner_name, "field 'edt_owner_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_num = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edt_num'", EditText.class);
    target.edt_remark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edt_remark'", EditText.class);
    // The back, confirm, add, reduce and two layout views are only clickable; the activity has no
    // field for them and must tell them apart by v.getId().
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onClick'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_a, "method 'onClick'");
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_b, "method 'onClick'");
    view2131296477 = view;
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
    // The check runs before anything is touched, so a repeated call leaves nothing half cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.tv_date_start = null;
    target.tv_date_end = null;
    target.spinner1 = null;
    target.spinner2 = null;
    target.edt_car_no = null;
    target.edt_owner_name = null;
    target.edt_phone = null;
    target.edt_num = null;
    target.edt_remark = null;

    // Removing the listeners drops their hold on target, so a view that outlives the activity no
    // longer keeps it reachable.
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;

    // Cleared last, as the marker the guard above tests.
    this.target = null;
  }
}
