/*
 * Filled in during ButterKnife.bind in CaptureActivity.onCreate, this binding must run before the
 * activity registers its surface callback on preview_view. unbind clears that field and the
 * back_view listener, then nulls target so a second call throws.
 */
package com.lansanex.manage.ui.activity;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

/**
 * Injects preview_view into CaptureActivity and routes taps on back_view to its onClick.
 */
public class CaptureActivity_ViewBinding<T extends CaptureActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View backView;

  public CaptureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.preview_view = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'preview_view'", SurfaceView.class);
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

    target.preview_view = null;

    // Removes the listener that would otherwise keep a reference to the finished activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
