// Stand-in for MPAndroidChart (not served by any registry): the entries of one series and the
// colours they are drawn in (cycled when there are more entries than colours), and whether each
// entry's value is written beside it. The series label would only name the set in a legend, which
// is not drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DataSet<E extends Entry> {

    private final List<E> entries;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private float valueTextSize = 9;

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
        colors.add(Color.rgb(64, 140, 230));
    }

    public List<E> getEntries() {
        return entries;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    // Size in sp.
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
