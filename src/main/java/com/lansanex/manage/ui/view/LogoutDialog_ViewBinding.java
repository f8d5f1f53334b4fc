/*
 * Connects LogoutDialog to its layout: the constructor finds the phone TextView in the source
 * view, stores it in the dialog's field and forwards its clicks to OnClick through a debouncing
 * listener. unbind clears the field and the listener, and can run only once.
 */
package com.lansanex.manage.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

public class LogoutDialog_ViewBinding<T extends LogoutDialog> implements Unbinder {
  protected T target;

  private View phoneView;

  public LogoutDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the layout lacks this id; the description names the field and method for that
    // message.
    View phoneClickView = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'OnClick'");
    target.tv_phone = Utils.castView(phoneClickView, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    phoneView = phoneClickView;
    // The debouncing listener collapses rapid repeat taps into one call.
    phoneClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_phone = null;

    // Clearing the listener drops the reference to target that the anonymous listener holds.
    phoneView.setOnClickListener(null);
    phoneView = null;

    this.target = null;
  }
}
