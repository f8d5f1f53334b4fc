/*
 * Binds ExitandEntryRecordActivity to its layout. The refresh layout with its classic header and
 * footer, the empty-data text, the list and the two count views are looked up by id, type-checked
 * and stored in the activity's fields, and back_view clicks go to its OnClick. All seven field
 * lookups are required, so the layout must hold each id. unbind nulls the fields, detaches the
 * listener and clears target, throwing if called twice.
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

public class ExitandEntryRecordActivity_ViewBinding<T extends ExitandEntryRecordActivity> implements Unbinder {
  protected T target;

  private View view2131296296;

  public ExitandEntryRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The refresh layout's id is refreshLayouts, with a trailing s, unlike the field name.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_num1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tv_num1'", TextView.class);
    target.tv_num2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tv_num2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'OnClick'");
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.tv_no_data = null;
    target.recyclerview = null;
    target.tv_num1 = null;
    target.tv_num2 = null;

    // The listener captures target, and without this step the back view could still call OnClick
    // on the activity after unbinding.
    view2131296296.setOnClickListener(null);
    view2131296296 = null;

    this.target = null;
  }
}
