/*
 * Connects a ParkingChangeActivity to its layout. The constructor finds the list, back view and
 * side bar by id, stores each in the activity's fields and sends debounced back-view clicks to
 * onClick(View). unbind() detaches that listener and clears the fields once, and throws if it is
 * called again.
 */
package com.lansanex.manage.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.quicksidebar.QuickSideBarView;
import com.lansanex.manage.R;

public class ParkingChangeActivity_ViewBinding<T extends ParkingChangeActivity> implements Unbinder {
  protected T target;

  private View viewBackView;

  public ParkingChangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws at bind time if the id is absent or the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_view, "field 'back_view' and method 'onClick'");
    target.back_view = Utils.castView(view, R.id.back_view, "field 'back_view'", ImageView.class);
    viewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'quickSideBarView'", QuickSideBarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target means unbind already ran; clearing it first makes a second call throw.
    this.target = null;

    target.recyclerView = null;
    target.back_view = null;
    target.quickSideBarView = null;

    viewBackView.setOnClickListener(null);
    viewBackView = null;
  }
}
