// Stand-in for MPAndroidChart (not served by any registry): what a chart shows, one data set,
// with the formatter for the value written beside each entry (none: the plain number).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class ChartData<T extends DataSet<? extends Entry>> {

    private final T dataSet;
    private ValueFormatter valueFormatter;

    public ChartData(T dataSet) {
        this.dataSet = dataSet;
    }

    public T getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
