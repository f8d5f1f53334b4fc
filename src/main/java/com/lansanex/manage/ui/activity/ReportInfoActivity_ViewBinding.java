/*
 * Binds the report screen's views into ReportInfoActivity fields and sends clicks on back_view,
 * layout_add and tv_confirm to its onClick. The clicks go through DebouncingOnClickListener, which
 * collapses clicks that land almost together. The constructor runs when ButterKnife.bind is
 * called. unbind may run only once: it nulls the fields and detaches the three listeners.
 */
package com.lansanex.manage.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

public class ReportInfoActivity_ViewBinding<T extends ReportInfoActivity> implements Unbinder {
  /**
   * Held until unbind. A null target marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The three clicked views are kept only so that unbind can remove their listeners.
   */
  private View view2131296296;

  private View view2131296476;

  private View view2131296786;

  public ReportInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has the wrong type, and the message
    // names the field.
    target.tv_parking_name = Utils.findRequiredViewAsType(source, R.id.tv_parking_name, "field 'tv_parking_name'", TextView.class);
    target.edt_person = Utils.findRequiredViewAsType(source, R.id.edt_person, "field 'edt_person'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_remark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edt_remark'", EditText.class);
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    target.recyclerview_image = Utils.findRequiredViewAsType(source, R.id.recyclerview_image, "field 'recyclerview_image'", RecyclerView.class);
    target.recyclerview_file = Utils.findRequiredViewAsType(source, R.id.recyclerview_file, "field 'recyclerview_file'", RecyclerView.class);
    // All three click targets call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add, "method 'onClick'");
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131296786 = view;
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
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_parking_name = null;
    target.edt_person = null;
    target.edt_phone = null;
    target.edt_remark = null;
    target.spinner1 = null;
    target.spinner2 = null;
    target.recyclerview_image = null;
    target.recyclerview_file = null;

    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;

    // Cleared last so that a later unbind call hits the check above.
    this.target = null;
  }
}
