/*
 * Built with the activity and its root view. The constructor looks up both views and throws if
 * either is missing from the layout. unbind reverses each step: it detaches the click listener and
 * clears target, so a later unbind throws.
 */
package com.lansanex.manage.ui.ez;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

/**
 * Injects tv_state into EZConnectActivity and routes taps on back_view to its onClick.
 */
public class EZConnectActivity_ViewBinding<T extends EZConnectActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can take the listener off the same view it was set on.
   */
  private View backView;

  public EZConnectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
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

    target.tv_state = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
