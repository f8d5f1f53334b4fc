// Stand-in for MPAndroidChart (not served by any registry): a chart with an x axis and two y
// axes. Each draw fits the entries into the view (an axis minimum or maximum, when set, fixes that
// end), lets the subclass draw them, writes the data's value above each entry and the x axis label
// under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // The part of the view the entries are drawn in, and the values at its edges; set at each draw.
    protected final RectF area = new RectF();
    private float minX, maxX, minY, maxY;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    // Room left and right of the outer entries, in x units (half a bar for bar charts).
    protected abstract float xSpace();

    protected abstract void drawData(Canvas canvas, List<? extends Entry> entries);

    protected float toPixelX(float x) {
        return area.left + (x - minX) / (maxX - minX) * area.width();
    }

    protected float toPixelY(float y) {
        return area.bottom - (y - minY) / (maxY - minY) * area.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSet().getEntries().isEmpty()) {
            return;
        }
        List<? extends Entry> entries = mData.getDataSet().getEntries();
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        minY = Float.MAX_VALUE;
        maxY = -Float.MAX_VALUE;
        for (Entry e : entries) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            minY = Math.min(minY, e.getY());
            maxY = Math.max(maxY, e.getY());
        }
        minX = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : minX - xSpace();
        maxX = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : maxX + xSpace();
        if (axisLeft.getAxisMinimum() != null) {
            minY = axisLeft.getAxisMinimum();
        }
        if (axisLeft.getAxisMaximum() != null) {
            maxY = axisLeft.getAxisMaximum();
        }
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        if (maxY <= minY) {
            maxY = minY + 1;
        }
        area.set(dp(16), dp(20), getWidth() - dp(16), getHeight() - dp(20));
        drawData(canvas, entries);

        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (mData.getDataSet().isDrawValuesEnabled()) {
            textPaint.setTextSize(sp(mData.getDataSet().getValueTextSize()));
            for (Entry e : entries) {
                canvas.drawText(format(mData.getValueFormatter(), e.getY()),
                        toPixelX(e.getX()), toPixelY(e.getY()) - dp(4), textPaint);
            }
        }
        if (xAxis.isEnabled()) {
            textPaint.setTextSize(sp(10));
            for (Entry e : entries) {
                canvas.drawText(format(xAxis.getValueFormatter(), e.getX()),
                        toPixelX(e.getX()), getHeight() - dp(6), textPaint);
            }
        }
    }

    private static String format(ValueFormatter formatter, float value) {
        if (formatter == null) {
            return new DecimalFormat("0.#").format(value);
        }
        return formatter.getFormattedValue(value);
    }
}
