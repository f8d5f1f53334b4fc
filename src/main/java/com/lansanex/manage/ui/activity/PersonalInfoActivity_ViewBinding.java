/*
 * Connects four of the profile activity's annotated fields to views found by id under a source
 * view. It also gives five clickable views (back and four rows) debouncing listeners that all call
 * the activity's onClick, which tells them apart by view id. Each clickable view is kept in its
 * own field so that unbind can detach its listener. unbind then clears the activity's view fields,
 * and it throws if called a second time.
 */
package com.lansanex.manage.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  /**
   * Held until unbind so the listeners and unbind can reach the activity; null after unbind.
   */
  protected T target;

  private View backView;

  /**
   * Each of these fields keeps one clickable view so that unbind can detach its listener later.
   */
  private View layoutA;

  private View layoutB;

  private View layoutC;

  private View layoutD;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.iv_person_head = Utils.findRequiredViewAsType(source, R.id.iv_person_head, "field 'iv_person_head'", ImageView.class);
    // view is reused for each clickable view in turn; the matching field keeps each one after view
    // moves on.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    backView = view;
    // The debouncing listener drops a click that follows another too closely, so one tap runs
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_a, "method 'onClick'");
    layoutA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_b, "method 'onClick'");
    layoutB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_c, "method 'onClick'");
    layoutC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_d, "method 'onClick'");
    layoutD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_nickname = null;
    target.tv_phone = null;
    target.tv_sex = null;
    target.iv_person_head = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    layoutA.setOnClickListener(null);
    layoutA = null;
    layoutB.setOnClickListener(null);
    layoutB = null;
    layoutC.setOnClickListener(null);
    layoutC = null;
    layoutD.setOnClickListener(null);
    layoutD = null;

    this.target = null;
  }
}
