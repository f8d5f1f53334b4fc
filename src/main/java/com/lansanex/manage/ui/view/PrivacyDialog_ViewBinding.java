package com.lansanex.manage.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

/**
 * Assigns tv_des of PrivacyDialog. The two buttons are looked up by the dialog itself, so they are
 * not bound here.
 */
public class PrivacyDialog_ViewBinding<T extends PrivacyDialog> implements Unbinder {
  protected T target;

  public PrivacyDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no tv_des TextView.
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_des = null;

    this.target = null;
  }
}
