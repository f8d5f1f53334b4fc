/*
 * Connects ChangeNickNameActivity's nickname field to its view and sends clicks on both back_view
 * and tv_commit to the single onClick method, which tells them apart by id. unbind clears the
 * field and both listeners, and it can run only once.
 */
package com.lansanex.manage.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

public class ChangeNickNameActivity_ViewBinding<T extends ChangeNickNameActivity> implements Unbinder {
  protected T target;

  private View backView;

  /**
   * Kept alongside backView so that unbind can detach the commit button's listener.
   */
  private View commitView;

  @UiThread
  public ChangeNickNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the id is missing or is not an EditText.
    target.edt_nickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edt_nickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    commitView = view;
    // Debounced like the back button, so a rapid double tap on commit sends one request.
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
    // Throws if this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.edt_nickname = null;

    backView.setOnClickListener(null);
    backView = null;
    // Both stored views have their listeners removed so that neither keeps a reference to target.
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
