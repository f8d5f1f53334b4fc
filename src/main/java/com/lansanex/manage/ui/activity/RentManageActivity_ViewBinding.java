/*
 * Wires RentManageActivity's views and click handlers when ButterKnife.bind runs, and undoes that
 * in unbind. The constructor assigns five view fields and puts debouncing listeners on back_view
 * and iv_add. Both listeners call the activity's single onClick, which tells them apart by view
 * id. unbind clears the fields and listeners in one pass and may run only once.
 */
package com.lansanex.manage.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lansanex.manage.R;

/**
 * Binds the list screen. refreshLayout comes from id refreshLayouts, and the header and footer
 * come from ids header and footer.
 */
public class RentManageActivity_ViewBinding<T extends RentManageActivity> implements Unbinder {
  protected T target;

  private View view2131296296;

  private View view2131296454;

  public RentManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each field throws if its id is missing or has a different view type, so the layout must
    // contain all five ids.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131296296 = view;
    // Each listener passes the tapped view to onClick, so onClick's switch on v.getId() decides
    // what happens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view2131296454 = view;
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
    // A second unbind throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are set to null so the activity no longer holds the views after unbinding.
    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.recyclerview = null;
    target.tv_no_data = null;

    // Each listener is removed before its view reference is dropped, so a late tap can't reach an
    // unbound activity.
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;

    this.target = null;
  }
}
