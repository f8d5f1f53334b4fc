/*
 * Wires PrivacyPolicyActivity's views and clicks when ButterKnife.bind runs: tv_des and
 * tv_revocation_authorization are looked up and assigned, and tv_revocation_authorization and
 * back_view get debounced listeners that both call target.onClick. unbind undoes every assignment
 * and listener, and may run only once.
 */
package com.lansanex.manage.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

public class PrivacyPolicyActivity_ViewBinding<T extends PrivacyPolicyActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the revocation view so unbind can detach its listener after the target field is cleared.
   */
  private View view2131296835;

  private View view2131296296;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is absent from the
    // layout.
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_revocation_authorization, "field 'tv_revocation_authorization' and method 'onClick'");
    target.tv_revocation_authorization = Utils.castView(view, R.id.tv_revocation_authorization, "field 'tv_revocation_authorization'", TextView.class);
    view2131296835 = view;
    // DebouncingOnClickListener ignores further clicks right after one, so a double tap opens a
    // single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131296296 = view;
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
    // A second unbind call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_des = null;
    target.tv_revocation_authorization = null;

    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;

    this.target = null;
  }
}
