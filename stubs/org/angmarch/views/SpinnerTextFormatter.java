// Stand-in for the NiceSpinner library (not served by any registry): turns one item into the
// text shown for it.
package org.angmarch.views;

import android.text.Spannable;

public interface SpinnerTextFormatter<T> {
    Spannable format(T item);
}
