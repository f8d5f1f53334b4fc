/*
 * Connects ForgetPasswordActivity to its layout. The constructor finds required views in source,
 * stores them in the activity's fields and gives tv_sendcode, back_view and tv_confirm debouncing
 * listeners that all call the activity's onClick. unbind undoes this once: it nulls the fields,
 * removes the three listeners and drops the target, so a second call throws.
 */
package com.lansanex.manage.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields keeps one clicked view so unbind can remove its listener later.
   */
  private View view2131296296;

  private View view2131296838;

  private View view2131296786;

  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_password_new = Utils.findRequiredViewAsType(source, R.id.edt_password_new, "field 'edt_password_new'", EditText.class);
    target.edt_password_again = Utils.findRequiredViewAsType(source, R.id.edt_password_again, "field 'edt_password_again'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    // tv_sendcode is both a field and a click source, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'tv_sendcode' and method 'onClick'");
    target.tv_sendcode = Utils.castView(view, R.id.tv_sendcode, "field 'tv_sendcode'", TextView.class);
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // back_view gets only a listener and no activity field.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so this guard makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt_phone = null;
    target.edt_password_new = null;
    target.edt_password_again = null;
    target.edt_code = null;
    target.tv_sendcode = null;

    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;

    this.target = null;
  }
}
