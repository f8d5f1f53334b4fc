/*
 * Wires MainActivity's four tab text views and four tab icons from an inflated view tree into the
 * activity's fields. It also gives each of four layout containers a click listener that forwards
 * to the activity's single onClick method. The constructor does all lookup and wiring at once, and
 * unbind reverses it. unbind may run only once, because it nulls target and a second call throws.
 * The four layout views are kept here only so unbind can detach their listeners.
 */
package com.lansanex.manage.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

/**
 * Generic over T so the same binding serves subclasses of MainActivity; target stays non-null from
 * construction until unbind.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View layoutAView;

  private View layoutBView;

  private View layoutCView;

  private View layoutDView;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field or method description if its id is absent
    // from source or the view has another type, so a mismatched layout fails at bind time.
    target.mTvTabA = Utils.findRequiredViewAsType(source, R.id.tv_tab_a, "field 'mTvTabA'", TextView.class);
    target.mTvTabB = Utils.findRequiredViewAsType(source, R.id.tv_tab_b, "field 'mTvTabB'", TextView.class);
    target.mTvTabC = Utils.findRequiredViewAsType(source, R.id.tv_tab_c, "field 'mTvTabC'", TextView.class);
    target.mTvTabD = Utils.findRequiredViewAsType(source, R.id.tv_tab_d, "field 'mTvTabD'", TextView.class);
    target.mIvTabA = Utils.findRequiredViewAsType(source, R.id.iv_tab_a, "field 'mIvTabA'", ImageView.class);
    target.mIvTabB = Utils.findRequiredViewAsType(source, R.id.iv_tab_b, "field 'mIvTabB'", ImageView.class);
    target.mIvTabC = Utils.findRequiredViewAsType(source, R.id.iv_tab_c, "field 'mIvTabC'", ImageView.class);
    target.mIvTabD = Utils.findRequiredViewAsType(source, R.id.iv_tab_d, "field 'mIvTabD'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_a, "method 'onClick'");
    layoutAView = view;
    // All four listeners call the same target.onClick and pass the clicked view, so the handler
    // tells the tabs apart by that view; the debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_b, "method 'onClick'");
    layoutBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_c, "method 'onClick'");
    layoutCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_d, "method 'onClick'");
    layoutDView = view;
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

    target.mTvTabA = null;
    target.mTvTabB = null;
    target.mTvTabC = null;
    target.mTvTabD = null;
    target.mIvTabA = null;
    target.mIvTabB = null;
    target.mIvTabC = null;
    target.mIvTabD = null;

    // Each anonymous listener captures target, so detaching them stops a view that outlives the
    // activity from keeping it reachable.
    layoutAView.setOnClickListener(null);
    layoutAView = null;
    layoutBView.setOnClickListener(null);
    layoutBView = null;
    layoutCView.setOnClickListener(null);
    layoutCView = null;
    layoutDView.setOnClickListener(null);
    layoutDView = null;

    this.target = null;
  }
}
