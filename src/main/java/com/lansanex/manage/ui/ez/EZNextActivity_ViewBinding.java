/*
 * Connects the two clickable views of an EZNextActivity layout to its onClick, and undoes that in
 * unbind. The constructor looks up back_view and tv_confirm and keeps them so unbind can later
 * drop their listeners. Calling unbind a second time throws, because target is already null by
 * then.
 */
package com.lansanex.manage.ui.ez;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

public class EZNextActivity_ViewBinding<T extends EZNextActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View tvConfirmView;

  public EZNextActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the string only names the binding
    // in that error message.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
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

    backView.setOnClickListener(null);
    backView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    // A null target is what marks this binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
