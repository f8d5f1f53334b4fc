/*
 * Connects the eleven tiles in a CFragment layout to CFragment.onClick and later disconnects them.
 * The constructor runs when ButterKnife.bind is called on the fragment. For each tile it finds the
 * view by id in the inflated layout, keeps a reference, and sets a debouncing listener that
 * forwards the tapped view to the fragment. unbind removes every listener and drops every
 * reference, and it may run only once, because a cleared target marks the bindings as gone.
 */
package com.lansanex.manage.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

public class CFragment_ViewBinding<T extends CFragment> implements Unbinder {
    /**
     * Null only after unbind; unbind tests this field to tell whether the bindings have already
     * been cleared.
     */
    protected T target;

    /**
     * Each tile is kept in a field so that unbind can reach the same view and detach its listener.
     */
    private View viewLayoutA;
    private View viewLayoutB;
    private View viewLayoutC;
    private View viewLayoutD;
    private View viewLayoutK;
    private View viewLayoutE;
    private View viewLayoutF;
    private View viewLayoutH;
    private View viewLayoutI;
    private View viewLayoutJ;
    private View viewLayoutL;

    /**
     * The target parameter is final so the anonymous listeners can capture it. Each listener
     * therefore keeps the fragment reachable until unbind removes it.
     */
    public CFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException if source has no view with this id. The
        // description string is only used in that exception's message.
        viewLayoutA = Utils.findRequiredView(source, R.id.layout_a,
                "method 'onClick'");
        // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the
        // first has finished dispatching, so a quick double tap starts only one activity.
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
        // layout_k is bound between layout_d and layout_e. The order does not matter, because each
        // lookup and listener stands on its own.
        viewLayoutK = Utils.findRequiredView(source, R.id.layout_k,
                "method 'onClick'");
        viewLayoutK.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutE = Utils.findRequiredView(source, R.id.layout_e,
                "method 'onClick'");
        viewLayoutE.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutF = Utils.findRequiredView(source, R.id.layout_f,
                "method 'onClick'");
        viewLayoutF.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutH = Utils.findRequiredView(source, R.id.layout_h,
                "method 'onClick'");
        viewLayoutH.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutI = Utils.findRequiredView(source, R.id.layout_i,
                "method 'onClick'");
        viewLayoutI.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutJ = Utils.findRequiredView(source, R.id.layout_j,
                "method 'onClick'");
        viewLayoutJ.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutL = Utils.findRequiredView(source, R.id.layout_l,
                "method 'onClick'");
        viewLayoutL.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Calling unbind a second time throws instead of failing with a NullPointerException on the
     * fields that are already null.
     */
    @Override
    public void unbind() {
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Removing the listener releases the anonymous class that holds the fragment. Setting the
        // field to null releases the view itself.
        viewLayoutA.setOnClickListener(null);
        viewLayoutA = null;
        viewLayoutB.setOnClickListener(null);
        viewLayoutB = null;
        viewLayoutC.setOnClickListener(null);
        viewLayoutC = null;
        viewLayoutD.setOnClickListener(null);
        viewLayoutD = null;
        viewLayoutK.setOnClickListener(null);
        viewLayoutK = null;
        viewLayoutE.setOnClickListener(null);
        viewLayoutE = null;
        viewLayoutF.setOnClickListener(null);
        viewLayoutF = null;
        viewLayoutH.setOnClickListener(null);
        viewLayoutH = null;
        viewLayoutI.setOnClickListener(null);
        viewLayoutI = null;
        viewLayoutJ.setOnClickListener(null);
        viewLayoutJ = null;
        viewLayoutL.setOnClickListener(null);
        viewLayoutL = null;
        // The target is cleared last, so the guard above only trips after a complete unbind.
        this.target = null;
    }
}
