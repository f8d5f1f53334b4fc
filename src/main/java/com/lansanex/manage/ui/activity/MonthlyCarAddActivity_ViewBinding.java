/*
 * The constructor receives the activity and its content view, then assigns eleven view fields. It
 * also attaches a debounced listener forwarding to target.onClick on eight views. Four of those
 * views, iv_reduce, iv_add, tv_date_start and tv_date_end, are both fields and click sources: each
 * is found once untyped and then cast. Every view with a listener is also kept in a private field
 * here so unbind can detach it. unbind nulls each assigned field, then target, after which a
 * second call throws.
 */
package com.lansanex.manage.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

/**
 * Binds the form views of MonthlyCarAddActivity and routes the clicks of its eight clickable views
 * to onClick.
 */
public class MonthlyCarAddActivity_ViewBinding<T extends MonthlyCarAddActivity> implements Unbinder {
  protected T target;

  /**
   * This and the seven fields after it hold the clickable views only so unbind can remove their
   * listeners.
   */
  private View reduceView;

  private View addView;

  private View dateStartView;

  private View dateEndView;

  private View backView;

  private View layoutAView;

  private View layoutBView;

  private View confirmView;

  public MonthlyCarAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the layout lacks the id or the view has another type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Both spinners are injected here. Their adapters and selection are left to the activity.
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    // Fetched untyped so the same reference can host the listener. castView then checks that it is
    // an ImageView and throws otherwise.
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'iv_reduce' and method 'onClick'");
    target.iv_reduce = Utils.castView(view, R.id.iv_reduce, "field 'iv_reduce'", ImageView.class);
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four text inputs are plain fields with no listener, so unbind only nulls them.
    target.edt_owner_name = Utils.findRequiredViewAsType(source, R.id.edt_owner_name, "field 'edt_owner_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_remark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edt_remark'", EditText.class);
    target.edt_num = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edt_num'", EditText.class);
    // The date views are clickable TextViews; what a click does is decided in the activity's
    // onClick by view id.
    view = Utils.findRequiredView(source, R.id.tv_date_start, "field 'tv_date_start' and method 'onClick'");
    target.tv_date_start = Utils.castView(view, R.id.tv_date_start, "field 'tv_date_start'", TextView.class);
    dateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_end, "field 'tv_date_end' and method 'onClick'");
    target.tv_date_end = Utils.castView(view, R.id.tv_date_end, "field 'tv_date_end'", TextView.class);
    dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_view, layout_a, layout_b and tv_confirm get no field in the activity and exist here
    // only as click sources.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_a, "method 'onClick'");
    layoutAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_b, "method 'onClick'");
    layoutBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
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
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These eleven assignments mirror the constructor one for one, so a field added there needs a
    // matching null here.
    target.recyclerview = null;
    target.spinner1 = null;
    target.spinner2 = null;
    target.iv_reduce = null;
    target.iv_add = null;
    target.edt_owner_name = null;
    target.edt_phone = null;
    target.edt_remark = null;
    target.edt_num = null;
    target.tv_date_start = null;
    target.tv_date_end = null;

    // Each detach is followed by nulling the held view, so the binding keeps no view alive after
    // unbind.
    reduceView.setOnClickListener(null);
    reduceView = null;
    addView.setOnClickListener(null);
    addView = null;
    dateStartView.setOnClickListener(null);
    dateStartView = null;
    dateEndView.setOnClickListener(null);
    dateEndView = null;
    backView.setOnClickListener(null);
    backView = null;
    layoutAView.setOnClickListener(null);
    layoutAView = null;
    layoutBView.setOnClickListener(null);
    layoutBView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    // Cleared last, so the check at the top makes any later unbind throw.
    this.target = null;
  }
}
