/*
 * Binds ServiceAgreementActivity's agreement TextView and its back view. unbind clears both and
 * may run once only.
 */
package com.lansanex.manage.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

/**
 * Binds tv_des of ServiceAgreementActivity and routes back_view clicks to onClick.
 */
public class ServiceAgreementActivity_ViewBinding<T extends ServiceAgreementActivity> implements Unbinder {
  protected T target;

  private View view2131296296;

  public ServiceAgreementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tv_des, or if tv_des is not a TextView.
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131296296 = view;
    // The debouncing listener passes the tap to the activity's onClick, which finishes on
    // back_view.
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

    target.tv_des = null;

    // The listener is removed before the reference is dropped, so the view keeps no link to the
    // activity.
    view2131296296.setOnClickListener(null);
    view2131296296 = null;

    this.target = null;
  }
}
