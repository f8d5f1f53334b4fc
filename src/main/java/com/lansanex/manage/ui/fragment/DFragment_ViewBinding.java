/*
 * Connects a DFragment layout to the fragment for ButterKnife. The constructor looks up the three
 * views the fragment reads (head image, name and park count) and stores them in its fields. It
 * also attaches debouncing click listeners to seven views, and each listener forwards the tapped
 * view to DFragment.onClick. unbind reverses both steps: it clears the fragment's view fields and
 * then removes each listener. It may be called only once.
 */
package com.lansanex.manage.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;
import com.lansanex.manage.utils.CircleImageView;

public class DFragment_ViewBinding<T extends DFragment> implements Unbinder {
    /**
     * Set to null by unbind. The guard at the start of unbind relies on this to detect a repeated
     * call.
     */
    protected T target;

    private View viewTvName;
    private View viewLayoutA;
    private View viewLayoutB;
    private View viewLayoutC;
    private View viewLayoutD;
    private View viewTvOutlogin;
    private View viewLayoutSetting;

    public DFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing, and also
        // when the view is not a CircleImageView.
        target.iv_person_head = Utils.findRequiredViewAsType(source, R.id.iv_person_head,
                "field 'iv_person_head'", CircleImageView.class);
        // tv_name is looked up once as a plain View, for the click listener, and then cast for the
        // field, so a single view serves both purposes.
        viewTvName = Utils.findRequiredView(source, R.id.tv_name,
                "field 'tv_name' and method 'onClick'");
        // castView throws if the view found for tv_name is not a TextView.
        target.tv_name = Utils.castView(viewTvName,
                R.id.tv_name, "field 'tv_name'", TextView.class);
        viewTvName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_num is bound only as a field. It has no click listener, so it is not among the views
        // that unbind clears.
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num,
                "field 'tv_num'", TextView.class);
        viewLayoutA = Utils.findRequiredView(source, R.id.layout_a,
                "method 'onClick'");
        viewLayoutA.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutB = Utils.findRequiredView(source, R.id.layout_b,
                "method 'onClick'");
        viewLayoutB.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutC = Utils.findRequiredView(source, R.id.layout_c,
                "method 'onClick'");
        viewLayoutC.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutD = Utils.findRequiredView(source, R.id.layout_d,
                "method 'onClick'");
        viewLayoutD.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewTvOutlogin = Utils.findRequiredView(source, R.id.tv_outlogin,
                "method 'onClick'");
        viewTvOutlogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutSetting = Utils.findRequiredView(source, R.id.layout_setting,
                "method 'onClick'");
        viewLayoutSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws IllegalStateException rather than dereferencing listener fields that
     * are already null.
     */
    @Override
    public void unbind() {
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The fragment's view fields are cleared first. Any later write to them from DFragment
        // code would then be writing to null fields.
        target.iv_person_head = null;
        target.tv_name = null;
        target.tv_num = null;

        viewTvName.setOnClickListener(null);
        viewTvName = null;
        viewLayoutA.setOnClickListener(null);
        viewLayoutA = null;
        viewLayoutB.setOnClickListener(null);
        viewLayoutB = null;
        viewLayoutC.setOnClickListener(null);
        viewLayoutC = null;
        viewLayoutD.setOnClickListener(null);
        viewLayoutD = null;
        viewTvOutlogin.setOnClickListener(null);
        viewTvOutlogin = null;
        viewLayoutSetting.setOnClickListener(null);
        viewLayoutSetting = null;

        // Clearing target last marks the bindings as fully released.
        this.target = null;
    }
}
