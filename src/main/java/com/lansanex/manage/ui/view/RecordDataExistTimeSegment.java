package com.lansanex.manage.ui.view;

/**
 * One stretch of time, in epoch milliseconds, for which a recording exists; drawn by TimebarView.
 */
public class RecordDataExistTimeSegment {
    private long startTimeInMillisecond;
    private long endTimeInMillisecond;

    public RecordDataExistTimeSegment(long startTimeInMillisecond, long endTimeInMillisecond) {
        this.startTimeInMillisecond = startTimeInMillisecond;
        this.endTimeInMillisecond = endTimeInMillisecond;
    }

    public long getStartTimeInMillisecond() {
        return startTimeInMillisecond;
    }

    public long getEndTimeInMillisecond() {
        return endTimeInMillisecond;
    }
}
