/*
 * Connects three views in SettingActivity's layout to its onClick: back_view, layout_agreement and
 * layout_privacy. It keeps each view so unbind can remove its listener. The binding injects no
 * fields, so unbind only detaches the listeners and drops target.
 */
package com.lansanex.manage.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

/**
 * Routes the clicks of SettingActivity's back view and its two rows to onClick.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View view2131296296;

  private View agreementView;

  private View privacyView;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if any of the three ids is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131296296 = view;
    // All three listeners call the same onClick. Which screen opens depends only on the id of the
    // view that was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy, "method 'onClick'");
    privacyView = view;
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

    // There are no target fields to clear here, so unbinding only removes the listeners and drops
    // the references.
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;

    this.target = null;
  }
}
