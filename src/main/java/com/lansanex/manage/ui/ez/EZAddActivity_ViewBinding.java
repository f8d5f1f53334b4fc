/*
 * Binds EZAddActivity's serial and verify-code EditTexts and routes back_view and tv_confirm taps
 * to its onClick. The fields must be set before onClick runs, because its confirm branch reads
 * both EditTexts. unbind clears the fields and listeners once.
 */
package com.lansanex.manage.ui.ez;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

/**
 * Injects edt_serial and edt_code into EZAddActivity and routes taps on back_view and tv_confirm
 * to its onClick.
 */
public class EZAddActivity_ViewBinding<T extends EZAddActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View tvConfirmView;

  public EZAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both fields throw if the id is missing or the view is not an EditText.
    target.edt_serial = Utils.findRequiredViewAsType(source, R.id.edt_serial, "field 'edt_serial'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    backView = view;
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
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt_serial = null;
    target.edt_code = null;

    // Removing the listeners before dropping the view references leaves no path from the views
    // back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    this.target = null;
  }
}
