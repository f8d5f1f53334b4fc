// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): the player of one
// camera channel. The stand-in camera draws a made-up picture (serial, channel, the time shown)
// once a second on the surface it is given, and tells its Handler about the first frame and the
// end of a played record file with the EZConstants codes. Snapshots are the last picture drawn;
// a local recording writes every picture drawn while it runs into the file, as JPEG frames one
// after another (a Motion-JPEG stream, not an MP4 container). The same pictures of a playback go
// to the origin stream given to setOriginStream, until the playback stops. The camera has no sound.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EZPlayer {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 360;

    private final String deviceSerial;
    private final int cameraNo;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SimpleDateFormat osdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private Surface surface;
    /** The record file being played; null for live view. */
    private EZDeviceRecordFile playbackFile;
    private long osdTime;
    private boolean firstFrame;
    /** Written on the main thread, read by capturePicture on any thread. */
    private volatile Bitmap frame;
    private OutputStream recordStream;
    private String recordPath;
    private OutputStream originStream;
    private EZOpenSDKListener.EZStreamDownloadCallback streamDownloadCallback;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (playbackFile == null) {
                osdTime = System.currentTimeMillis();
            }
            drawFrame();
            if (firstFrame) {
                firstFrame = false;
                handler.sendEmptyMessage(playbackFile == null
                        ? EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS
                        : EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCUSS);
            }
            if (playbackFile != null) {
                if (osdTime >= playbackFile.getStopTime().getTimeInMillis()) {
                    handler.sendEmptyMessage(EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FINISH);
                    return;
                }
                osdTime += 1000;
            }
            mainHandler.postDelayed(this, 1000);
        }
    };

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public boolean setHandler(Handler handler) {
        this.handler = handler;
        return true;
    }

    public boolean setSurfaceHold(SurfaceHolder holder) {
        surfaceHolder = holder;
        return true;
    }

    public boolean setSurfaceEx(SurfaceTexture surfaceTexture) {
        if (surface != null) {
            surface.release();
        }
        surface = surfaceTexture == null ? null : new Surface(surfaceTexture);
        return true;
    }

    public boolean startRealPlay() {
        mainHandler.removeCallbacks(tick);
        playbackFile = null;
        firstFrame = true;
        mainHandler.post(tick);
        return true;
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        mainHandler.removeCallbacks(tick);
        playbackFile = file;
        osdTime = file.getStartTime().getTimeInMillis();
        firstFrame = true;
        mainHandler.post(tick);
        return true;
    }

    public boolean pausePlayback() {
        mainHandler.removeCallbacks(tick);
        return true;
    }

    public boolean resumePlayback() {
        mainHandler.removeCallbacks(tick);
        mainHandler.post(tick);
        return true;
    }

    public boolean stopPlayback() {
        mainHandler.removeCallbacks(tick);
        playbackFile = null;
        closeOriginStream();
        return true;
    }

    public boolean openSound() {
        return true;
    }

    public boolean closeSound() {
        return true;
    }

    public Calendar getOSDTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(osdTime);
        return calendar;
    }

    /** A copy of the last picture drawn (the caller recycles it), or null before the first one. */
    public Bitmap capturePicture() {
        Bitmap last = frame;
        return last == null ? null : last.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Gives the running playback's stream data to stream; an earlier one still open is closed first. */
    public void setOriginStream(OutputStream stream) {
        closeOriginStream();
        originStream = stream;
    }

    private void closeOriginStream() {
        if (originStream == null) {
            return;
        }
        try {
            originStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        originStream = null;
    }

    public void setStreamDownloadCallback(EZOpenSDKListener.EZStreamDownloadCallback callback) {
        streamDownloadCallback = callback;
    }

    public boolean startLocalRecordWithFile(String path) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            recordStream = new FileOutputStream(file);
        } catch (IOException e) {
            return false;
        }
        recordPath = path;
        if (frame != null) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, recordStream);
        }
        return true;
    }

    /** Returns false when no local recording is running. */
    public boolean stopLocalRecord() {
        if (recordStream == null) {
            return false;
        }
        try {
            recordStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recordStream = null;
        if (streamDownloadCallback != null) {
            streamDownloadCallback.onSuccess(recordPath);
        }
        return true;
    }

    void release() {
        mainHandler.removeCallbacks(tick);
        stopLocalRecord();
        closeOriginStream();
        setSurfaceEx(null);
        surfaceHolder = null;
    }

    private void drawFrame() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(38, 42, 50));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(30);
        canvas.drawText(deviceSerial + "  通道" + cameraNo, 24, 52, paint);
        canvas.drawText(playbackFile == null ? "实时预览" : "录像回放", 24, HEIGHT - 30, paint);
        paint.setTextSize(46);
        canvas.drawText(osdFormat.format(new Date(osdTime)), 24, HEIGHT / 2 + 16, paint);
        frame = bitmap;

        if (surfaceHolder != null) {
            // Null while the SurfaceView's surface does not exist (yet).
            Canvas target = surfaceHolder.lockCanvas();
            if (target != null) {
                target.drawBitmap(bitmap, null, new Rect(0, 0, target.getWidth(), target.getHeight()), null);
                surfaceHolder.unlockCanvasAndPost(target);
            }
        }
        if (surface != null && surface.isValid()) {
            Canvas target = surface.lockCanvas(null);
            target.drawBitmap(bitmap, null, new Rect(0, 0, target.getWidth(), target.getHeight()), null);
            surface.unlockCanvasAndPost(target);
        }
        if (recordStream != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, recordStream);
        }
        if (originStream != null && playbackFile != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, originStream);
        }
    }
}
