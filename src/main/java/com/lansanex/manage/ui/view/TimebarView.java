package com.lansanex.manage.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Time bar under the playback video. It spans the time range given to
 * initTimebarLengthAndPosition, draws the recorded segments that fall in it, a tick every
 * setMode minutes with its HH:mm label where there is room, and a cursor at the time being
 * played. After openMove the cursor follows the playback clock, one second per second, up to the
 * end of the range; closeMove holds it where it is.
 */
public class TimebarView extends View {
    private long startTime;
    private long endTime;
    private long currentTime;
    private List<RecordDataExistTimeSegment> segments = new ArrayList<>();
    private boolean hasVideo;
    private int minutesPerTick = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat tickFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private final SimpleDateFormat cursorFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    private final Runnable move = new Runnable() {
        @Override
        public void run() {
            currentTime = Math.min(currentTime + 1000, endTime);
            invalidate();
            if (currentTime < endTime) {
                postDelayed(this, 1000);
            }
        }
    };

    public TimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Range start and end and the cursor position, all in epoch milliseconds. */
    public void initTimebarLengthAndPosition(long startTime, long endTime, long currentTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.currentTime = currentTime;
        invalidate();
    }

    public void setRecordDataExistTimeClipsList(List<RecordDataExistTimeSegment> segments) {
        this.segments = segments;
        invalidate();
    }

    /** Whether there is video: without it the segments are not drawn. */
    public void checkVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
        invalidate();
    }

    /** Minutes between two ticks. */
    public void setMode(int minutesPerTick) {
        this.minutesPerTick = minutesPerTick;
        invalidate();
    }

    public void openMove() {
        removeCallbacks(move);
        postDelayed(move, 1000);
    }

    public void closeMove() {
        removeCallbacks(move);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closeMove();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (endTime <= startTime) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float scale = (float) width / (endTime - startTime);

        if (hasVideo) {
            paint.setColor(Color.rgb(126, 192, 238));
            for (RecordDataExistTimeSegment segment : segments) {
                long from = Math.max(segment.getStartTimeInMillisecond(), startTime);
                long to = Math.min(segment.getEndTimeInMillisecond(), endTime);
                if (to > from) {
                    canvas.drawRect((from - startTime) * scale, height * 0.3f, (to - startTime) * scale, height * 0.6f, paint);
                }
            }
        }

        paint.setColor(Color.GRAY);
        canvas.drawLine(0, height * 0.6f, width, height * 0.6f, paint);
        long step = minutesPerTick * 60 * 1000L;
        float labelEnd = -1;
        for (long t = (startTime + step - 1) / step * step; t <= endTime; t += step) {
            float x = (t - startTime) * scale;
            canvas.drawLine(x, height * 0.6f, x, height * 0.7f, paint);
            String label = tickFormat.format(new Date(t));
            float labelWidth = paint.measureText(label);
            float labelX = Math.min(Math.max(x - labelWidth / 2, 0), width - labelWidth);
            if (labelX > labelEnd) {
                canvas.drawText(label, labelX, height * 0.92f, paint);
                labelEnd = labelX + labelWidth + labelWidth / 2;
            }
        }

        paint.setColor(Color.RED);
        float cursorX = (currentTime - startTime) * scale;
        canvas.drawLine(cursorX, height * 0.25f, cursorX, height * 0.7f, paint);
        String cursorLabel = cursorFormat.format(new Date(currentTime));
        float cursorWidth = paint.measureText(cursorLabel);
        canvas.drawText(cursorLabel, Math.min(Math.max(cursorX - cursorWidth / 2, 0), width - cursorWidth), height * 0.2f, paint);
    }
}
