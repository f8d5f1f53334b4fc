// Stand-in for MPAndroidChart (not served by any registry): one slice of a pie; its size is the
// value, kept as y. The label would name the slice in a legend, which is not drawn.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value, String label) {
        super(0, value);
    }
}
