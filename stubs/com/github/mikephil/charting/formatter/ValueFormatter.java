// Stand-in for MPAndroidChart (not served by any registry): turns a value of a chart (a point,
// a slice or an axis position) into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
