/*
 * Binds an EZSuccessActivity to its layout by setting its tv_confirm and tv_no fields and routing
 * clicks on tv_confirm and back_view to onClick. The two clickable views are kept here so unbind
 * can remove their listeners. unbind clears the activity's fields, drops the listeners and then
 * nulls target, so a second call throws.
 */
package com.lansanex.manage.ui.ez;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

public class EZSuccessActivity_ViewBinding<T extends EZSuccessActivity> implements Unbinder {
  protected T target;

  private View tvConfirmView;

  private View backView;

  public EZSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_confirm is found once and used both as the typed field, checked by castView, and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType throws if tv_no is absent or is not a TextView.
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    backView = view;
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

    // The activity's view fields are nulled so it holds no views from this layout after unbinding.
    target.tv_confirm = null;
    target.tv_no = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    backView.setOnClickListener(null);
    backView = null;

    // A null target marks the binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
