// Stand-in for the NiceSpinner library (not served by any registry): a text view showing the
// chosen item. A tap lists the items in a dialog; choosing one shows it and tells the listener.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {

    private List<?> items = new ArrayList<>();
    private int selectedIndex;
    private SpinnerTextFormatter spinnerTextFormatter;
    private SpinnerTextFormatter selectedTextFormatter;
    private OnSpinnerItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    // The list itself is kept, so later changes to it show at the next tap.
    public <T> void attachDataSource(List<T> list) {
        items = list;
        selectedIndex = 0;
    }

    public void setSpinnerTextFormatter(SpinnerTextFormatter formatter) {
        spinnerTextFormatter = formatter;
    }

    public void setSelectedTextFormatter(SpinnerTextFormatter formatter) {
        selectedTextFormatter = formatter;
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    public Object getSelectedItem() {
        return items.get(selectedIndex);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Nothing to choose before a data source with items is attached.
        if (items.isEmpty()) {
            return true;
        }
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = format(spinnerTextFormatter, items.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                        setText(format(selectedTextFormatter, items.get(which)));
                        if (listener != null) {
                            listener.onItemSelected(NiceSpinner.this, NiceSpinner.this, which, which);
                        }
                    }
                })
                .show();
        return true;
    }

    // Without a formatter an item shows as its toString().
    @SuppressWarnings("unchecked")
    private Spannable format(SpinnerTextFormatter formatter, Object item) {
        if (formatter == null) {
            return new SpannableString(String.valueOf(item));
        }
        return formatter.format(item);
    }
}
