// Stand-in for MPAndroidChart (not served by any registry): the entries as slices of a ring,
// clockwise from the top, each its share of the total in the data set's colours, with a hole and
// a centre text (one line per "\n"). Slices carry no value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private float holeRadius = 50;
    private int holeColor = Color.WHITE;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Slices are shares of the total either way; values are not written on them.
    public void setUsePercentValues(boolean enabled) {
    }

    // Room around the pie, in dp.
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    // Radius of the hole, in percent of the pie's radius.
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    // The see-through ring around the hole is not drawn.
    public void setTransparentCircleRadius(float percent) {
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    // Size in sp.
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF box = new RectF(dp(offsetLeft), dp(offsetTop),
                getWidth() - dp(offsetRight), getHeight() - dp(offsetBottom));
        float radius = Math.min(box.width(), box.height()) / 2;
        float cx = box.centerX();
        float cy = box.centerY();
        if (mData != null) {
            List<PieEntry> entries = mData.getDataSet().getEntries();
            float total = 0;
            for (PieEntry e : entries) {
                total += e.getY();
            }
            if (total > 0) {
                RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
                float start = -90;
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < entries.size(); i++) {
                    float sweep = entries.get(i).getY() / total * 360;
                    paint.setColor(mData.getDataSet().getColor(i));
                    canvas.drawArc(oval, start, sweep, true, paint);
                    start += sweep;
                }
            }
        }
        paint.setColor(holeColor);
        canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);

        paint.setColor(centerTextColor);
        paint.setTextSize(sp(centerTextSize));
        paint.setTextAlign(Paint.Align.CENTER);
        String[] lines = centerText.toString().split("\n");
        float lineHeight = paint.getFontSpacing();
        float y = cy - lineHeight * (lines.length - 1) / 2 - (paint.ascent() + paint.descent()) / 2;
        for (String line : lines) {
            canvas.drawText(line, cx, y, paint);
            y += lineHeight;
        }
    }
}
