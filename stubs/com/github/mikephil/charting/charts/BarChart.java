// Stand-in for MPAndroidChart (not served by any registry): one bar per entry, from the bottom
// of the value range up to the entry's value, in the data set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xSpace() {
        return 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas, List<? extends Entry> entries) {
        // Bars are 0.85 x units wide.
        float halfWidth = toPixelX(0.425f) - toPixelX(0);
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            paint.setColor(mData.getDataSet().getColor(i));
            float x = toPixelX(e.getX());
            canvas.drawRect(x - halfWidth, toPixelY(e.getY()), x + halfWidth, area.bottom, paint);
        }
    }
}
