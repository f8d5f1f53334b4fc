/*
 * Connects EZWifeActivity to its layout: it finds the two text fields and routes clicks on the
 * back and confirm views to the activity's onClick. unbind undoes each step and drops the activity
 * reference, so it can run only once.
 */
package com.lansanex.manage.ui.ez;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.manage.R;

public class EZWifeActivity_ViewBinding<T extends EZWifeActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can detach the listener from the back view.
     */
    private View view2131296296;

    private View view2131296786;

    public EZWifeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if the layout lacks the id, naming the field or method in
        // the message.
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
        view2131296296 = view;
        // A debouncing listener ignores further clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        view2131296786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, once target has been cleared, fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edt_name = null;
        target.edt_pwd = null;

        view2131296296.setOnClickListener(null);
        view2131296296 = null;
        view2131296786.setOnClickListener(null);
        view2131296786 = null;

        // Clearing the target last releases the activity for garbage collection.
        this.target = null;
    }
}
