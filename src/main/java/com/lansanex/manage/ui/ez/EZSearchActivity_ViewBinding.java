/*
 * Binds an EZSearchActivity to its layout by filling its tv_no, tv_state and tv_confirm fields and
 * routing clicks on tv_confirm and back_view to onClick. It keeps its own references to the two
 * clickable views so unbind can remove their listeners after clearing the activity's fields. A
 * second unbind throws, because target is already null.
 */
package com.lansanex.manage.ui.ez;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

public class EZSearchActivity_ViewBinding<T extends EZSearchActivity> implements Unbinder {
  protected T target;

  private View tvConfirmView;

  private View backView;

  public EZSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or is not a TextView.
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    // tv_confirm is looked up once and serves both as the field, after castView checks its type,
    // and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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

    // The activity's view fields are nulled so it keeps no views from this layout after unbinding.
    target.tv_no = null;
    target.tv_state = null;
    target.tv_confirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
