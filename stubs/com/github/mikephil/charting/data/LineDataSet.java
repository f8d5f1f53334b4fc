// Stand-in for MPAndroidChart (not served by any registry): a series drawn as a line.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    private float lineWidth = 1;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    // Width in dp.
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    // The points are not marked with circles, so there is no hole to draw.
    public void setDrawCircleHole(boolean enabled) {
    }
}
