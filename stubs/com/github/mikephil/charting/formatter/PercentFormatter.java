// Stand-in for MPAndroidChart (not served by any registry): shows a value as a percentage with
// one decimal. Example: 12.34 gives "12.3 %". The value is taken to be a percentage already, as
// a pie chart with percent values on hands over.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    // The chart is the one whose slices this formatter labels; the text does not depend on it.
    public PercentFormatter(PieChart chart) {
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
