/*
 * Wires the monthly-car list screen to a MonthlyCarManageActivity. The constructor stores the
 * refresh layout, its header and footer, the list, the empty-state text and the search box in the
 * activity's fields. It also sends clicks on the back and add views to the activity's onClick.
 * unbind nulls those fields, detaches both listeners and then drops the target, and throws if
 * called a second time.
 */
package com.lansanex.manage.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lansanex.manage.R;

public class MonthlyCarManageActivity_ViewBinding<T extends MonthlyCarManageActivity> implements Unbinder {
  protected T target;

  private View view2131296296;

  private View view2131296454;

  /**
   * Each lookup throws, naming the field, if its id is missing from source or the view has another
   * class.
   */
  public MonthlyCarManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The field refreshLayout is found under the id refreshLayouts; renaming either side must keep
    // this pairing.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.input_serch = Utils.findRequiredViewAsType(source, R.id.input_serch, "field 'input_serch'", EditText.class);
    View view;
    // These two views have no activity field; onClick tells them apart by id, and they are the
    // only ids it handles.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131296296 = view;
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

  /**
   * The target is cleared last, so the guard at the top rejects a second call before any field is
   * touched.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.recyclerview = null;
    target.tv_no_data = null;
    target.input_serch = null;

    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;

    this.target = null;
  }
}
