/*
 * Drives the recording playback screen under Robolectric. Each test opens camera D10000001 channel
 * 1 on yesterday's date through openYesterday, which returns once the list holds four recordings.
 * startRow then taps a row's play button and advances the main looper 100 ms so playback begins.
 * From there the tests tap, touch and idle the main looper to check sound switching, snapshot and
 * local recording files, pausing by touch, the replay offered at a segment's end, refusal without
 * external storage, and a refresh that stops recording and playback. Playback time passes by
 * idling the paused main looper, so minutes of video need no real waiting.
 */
package com.lansanex.manage;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lansanex.manage.ui.ez.EZBackPlayActivity;
import com.lansanex.manage.utils.EZConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One day's recordings of a camera, played, paused, replayed, with sound, snapshot and local recording. */
public class PlaybackTest extends ServerTest {

    @Test
    public void listsChosenDayPlaysAndSavesSnapshotAndRecording() {
        // Storage must be mounted before the screen opens, so that the snapshot and the recording
        // below are allowed; the storage test sets it removed and expects both refused.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EZBackPlayActivity play = openYesterday();
        RecyclerView list = play.findViewById(R.id.recyclerview);
        // The stand-in camera recorded at 03:00, 09:00, 15:00 and 21:00; the list holds that day only.
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 0 is the 03:00 recording, so rows are listed from the earliest time of day.
        assertEquals("03:00", ((TextView) row(list, 0).findViewById(R.id.time)).getText().toString());
        startRow(play, 1);
        // The loading indicator is already hidden after the 100 ms that startRow idles, which
        // shows the first frame arrived in that time.
        assertEquals(View.GONE, play.findViewById(R.id.avi_loading).getVisibility());

        View sound = play.findViewById(R.id.remote_playback_sound_btn);
        assertEquals(View.VISIBLE, sound.getVisibility());
        // The sound state is kept in the LocalInfo singleton and may carry over from an earlier
        // test, so the test reads it first and expects it to flip rather than assuming where it
        // starts.
        boolean wasOpen = LocalInfo.getInstance().isSoundOpen();
        click(sound);
        assertEquals(!wasOpen, LocalInfo.getInstance().isSoundOpen());
        // The button's background follows the new state: if sound was open before the tap, the off
        // icon is shown.
        assertEquals(wasOpen ? R.mipmap.back_play_sound_off : R.mipmap.back_play_sound_on,
                shadowOf(sound.getBackground()).getCreatedFromResId());

        View capture = play.findViewById(R.id.ibt_capture);
        assertTrue(capture.isEnabled());
        click(capture);
        // The toast is the prefix "已保存至相册: " followed by the saved path; the prefix is 8
        // characters, so substring(8) below leaves only the path.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存至相册: "));
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring(8)).isFile());

        View record = play.findViewById(R.id.ibt_videotape);
        click(record);
        assertEquals(View.VISIBLE, play.findViewById(R.id.title_recording).getVisibility());
        // Three seconds of looper time, so that the recording has data before it is stopped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(record);
        assertEquals(View.GONE, play.findViewById(R.id.title_recording).getVisibility());
        // The stop toast is "saved to " followed by the path of the video file.
        File video = new File(ShadowToast.getTextOfLatestToast().substring("saved to ".length()));
        assertTrue(video.length() > 0);
    }

    @Test
    public void touchPausesPlayResumesAndSegmentEndOffersReplay() {
        EZBackPlayActivity play = openYesterday();
        startRow(play, 0);
        View video = play.findViewById(R.id.textureView);
        View resume = play.findViewById(R.id.bt_play);
        long t = SystemClock.uptimeMillis();
        // A touch-down on the video pauses playback and shows the resume button.
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, resume.getVisibility());
        click(resume);
        assertEquals(View.GONE, resume.getVisibility());

        // The five-minute recording plays to its end; its stream data is in one closed .ps file.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(6));
        // Six minutes of looper time cover the whole five-minute recording; a single play has run,
        // so the streams folder holds exactly one file.
        File[] streams = new File(EZConfig.getStreamsFolder()).listFiles();
        assertEquals(1, streams.length);
        assertTrue(streams[0].getName().endsWith(".ps"));
        long length = streams[0].length();
        assertTrue(length > 0);
        View replay = play.findViewById(R.id.bt_replay);
        TextView message = play.findViewById(R.id.tv_message);
        assertEquals(View.VISIBLE, replay.getVisibility());
        assertEquals("本段录像播放结束，点击重新播放", message.getText().toString());
        click(replay);
        assertEquals(View.GONE, replay.getVisibility());
        assertEquals(View.GONE, message.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, play.findViewById(R.id.avi_loading).getVisibility());
        // The replay writes a second file; the first stays as it was closed.
        File[] again = new File(EZConfig.getStreamsFolder()).listFiles();
        assertEquals(2, again.length);
        assertTrue(again[0].length() > 0 && again[1].length() > 0);
        // streams[0] is the File taken before the replay, so its length is read from disk again;
        // an unchanged length shows the replay did not write into the first file.
        assertEquals(length, streams[0].length());
    }

    @Test
    public void snapshotAndRecordingRefusedWithoutStorage() {
        // Storage is removed before the screen opens, so both the snapshot and the recording must
        // be refused.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        EZBackPlayActivity play = openYesterday();
        startRow(play, 0);
        click(play.findViewById(R.id.ibt_capture));
        assertEquals("存储卡不可用", ShadowToast.getTextOfLatestToast());
        click(play.findViewById(R.id.ibt_videotape));
        // Two toasts in all, one per button, both with the same message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("存储卡不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, play.findViewById(R.id.title_recording).getVisibility());
    }

    @Test
    public void refreshEndsRecordingAndPlaybackAndEmptiesShownListAtOnce() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EZBackPlayActivity play = openYesterday();
        startRow(play, 0);
        click(play.findViewById(R.id.ibt_videotape));
        RecyclerView list = play.findViewById(R.id.recyclerview);
        // About one row high, so that a scroll binds rows not shown yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 60);
        ((SmartRefreshLayout) play.findViewById(R.id.refreshLayout)).autoRefresh();
        // The recording title is hidden right after autoRefresh, with no idling in between, so the
        // refresh stops recording at once.
        assertEquals(View.GONE, play.findViewById(R.id.title_recording).getVisibility());
        long t = SystemClock.uptimeMillis();
        play.findViewById(R.id.textureView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The resume button does not appear on touch, so the refresh ended playback rather than
        // only pausing it.
        assertEquals(View.GONE, play.findViewById(R.id.bt_play).getVisibility());
        // The search is still running: the emptied list scrolls without binding a row that is gone.
        list.scrollBy(0, 200);
        // The search finishes and the list fills again with the same day's four recordings.
        await(() -> list.getAdapter().getItemCount() == 4);
    }

    /** Opens camera D10000001 channel 1 and picks yesterday in the date dialog (today may have no recording yet). */
    private static EZBackPlayActivity openYesterday() {
        // Tapping tv_date opens a DatePickerDialog, which is then the latest dialog.
        EZBackPlayActivity play = start(EZBackPlayActivity.class,
                new Intent().putExtra("deviceSerial", "D10000001").putExtra("cameraNo", "1"));
        TextView date = play.findViewById(R.id.tv_date);
        click(date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The label reads year/month/day/ with a trailing slash; Calendar.MONTH counts from 0, so
        // the +1 makes the month 01 to 12.
        assertEquals(String.format("%d/%02d/%02d/", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH)), date.getText().toString());
        final RecyclerView list = play.findViewById(R.id.recyclerview);
        // The recordings are loaded after the date is confirmed, so the list has to be awaited.
        await(() -> list.getAdapter().getItemCount() == 4);
        return play;
    }

    /** Taps the row's play button and lets the first frame arrive. */
    private static void startRow(EZBackPlayActivity play, int position) {
        row(play.findViewById(R.id.recyclerview), position).findViewById(R.id.img_play).performClick();
        // 100 ms of looper time is enough for the first frame, as the tests then expect the
        // loading indicator to be gone.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

}
