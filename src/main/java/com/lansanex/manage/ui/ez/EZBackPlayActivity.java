/*
 * Plays back one camera's on-device recordings for a chosen day through EZOpenSDK, with a list of
 * segments, a timebar, snapshots and local recording. onCreate reads the device serial and camera
 * number, then starts a pull-to-refresh. The refresh calls initEZPlayer, which creates the player
 * the first time and stops playback on later refreshes, then calls queryCloudFile. queryCloudFile
 * searches the device on a TaskManager thread and reports back through playBackHandler, which
 * fills the list and the timebar. Tapping a row's play icon starts that segment, and the SDK's
 * playback messages come back on the same handler. mStatus, mPlaybackPlayer and mDeviceRecordInfo
 * are shared by all these steps.
 */
package com.lansanex.manage.ui.ez;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MediaScanner;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.lansanex.manage.R;
import com.lansanex.manage.ui.ez.querylist.QueryCloudRecordFilesAsyncTask;
import com.lansanex.manage.ui.ez.querylist.QueryDeviceRecordFilesAsyncTask;
import com.lansanex.manage.ui.ez.querylist.SectionListAdapter;
import com.lansanex.manage.ui.ez.querylist.StandardArrayAdapter;
import com.lansanex.manage.ui.view.RecordDataExistTimeSegment;
import com.lansanex.manage.ui.view.TimebarView;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.AudioPlayUtil;
import com.lansanex.manage.utils.DateUtils;
import com.lansanex.manage.utils.EZConfig;
import com.lansanex.manage.utils.RefreshUtils;
import com.lansanex.manage.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Listens to the TextureView for two reasons: its surface is handed to the player when it appears
 * and is taken back when it goes, and a touch on the video pauses playback.
 */
public class EZBackPlayActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener, View.OnTouchListener {
    private static final String TAG = "EZBackPlayActivity";

    /**
     * Values for mStatus. The shown code sets STATUS_PLAY, STATUS_PAUSE and STATUS_STOP, and
     * compares only against STATUS_PLAY, in initProgress and onTouch.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_PLAY = 3;
    public static final int STATUS_PAUSE = 4;

    public static final int ALARM_MAX_DURATION = 45;

    /**
     * These work out to 60,000 ms a minute, 3,600,000 ms an hour and 86,400,000 ms a day.
     */
    private static long ONE_MINUTE_IN_MS = 60 * 1000;
    private static long ONE_HOUR_IN_MS = ONE_MINUTE_IN_MS * 60;
    private static long ONE_DAY_IN_MS = ONE_HOUR_IN_MS * 24;

    /**
     * Static, so every instance of this activity shares one TaskManager; getTaskManager creates it
     * lazily.
     */
    private static TaskManager mTaskManager;

    private String deviceSerial;// 设备序列号
    private Date queryDate;//当前搜索时间
    private int mStatus = STATUS_INIT;// 回放状态
    private int cameraNo = 0;

    /**
     * Set only when startLocalRecordWithFile succeeds, and shown in the "saved to" toast when
     * recording stops.
     */
    private String mCurrentRecordPath = null;
    private boolean isRecording = false;

    private LocalInfo localInfo = null;
    /**
     * Created once, on the first refresh, and reused by later refreshes and date changes. It stays
     * null until that refresh runs, which is why callers check for null. It is released in
     * onDestroy.
     */
    private EZPlayer mPlaybackPlayer = null;

    /**
     * The segment to play and to draw on the timebar. After a search it holds the first result;
     * after a row is tapped it holds that row's file.
     */
    private EZDeviceRecordFile mDeviceRecordInfo = null;
    private RemoteFileInfo fileInfo;

    private SectionListAdapter mSectionAdapterForLocal;
    private StandardArrayAdapter mDeviceRecordsAdapter;

    private EZCloudRecordFile mCloudRecordInfo = null;
    private AudioPlayUtil mAudioPlayUtil = null;

    private QueryDeviceRecordFilesAsyncTask queryDeviceRecordFilesAsyncTask;
    private QueryCloudRecordFilesAsyncTask queryCloudRecordFilesAsyncTask;

    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView avi_loading;
    @BindView(R.id.textureView)
    TextureView mTextureView;
    @BindView(R.id.ibt_capture)
    TextView ibt_capture;
    @BindView(R.id.ibt_videotape)
    TextView ibt_videotape;
    @BindView(R.id.remote_playback_sound_btn)
    ImageButton bt_sound;
    @BindView(R.id.bt_replay)
    ImageButton bt_replay;
    @BindView(R.id.bt_play)
    ImageButton bt_play;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.novideo_img_device)
    LinearLayout novideo_img_device;
    @BindView(R.id.classicsHeader)
    ClassicsHeader classicsHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.title_recording)
    TitleBar title_recording;
    @BindView(R.id.timer_bar)
    TimebarView timer_bar;
    @BindView(R.id.error_msg)
    TextView error_msg;


    /**
     * tmpList backs the adapter. data receives the worker thread's search result and is copied
     * into tmpList only on the handler. recordDataList holds the same files as millisecond
     * segments for the timebar.
     */
    CommonAdapter<EZDeviceRecordFile> tmpListAdapter;
    private List<EZDeviceRecordFile> tmpList = new ArrayList<>();
    private List<EZDeviceRecordFile> data = new ArrayList<>();
    private List<RecordDataExistTimeSegment> recordDataList = new ArrayList<>();

    /**
     * Builds the text as year/month/day/ with two-digit month and day. The month gets +1 because
     * Calendar months count from zero.
     */
    private DatePickerDialog.OnDateSetListener dpickerLisener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String strDate = year + "/" + String.format("%02d", month + 1) + "/"
                    + String.format("%02d", dayOfMonth) + "/";
            tv_date.setText(strDate);
        }
    };


    /**
     * synchronized, so two threads making the first call at once still create only one
     * TaskManager.
     */
    protected static synchronized TaskManager getTaskManager() {
        if (mTaskManager == null) {
            mTaskManager = new TaskManager();
        }
        return mTaskManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_s_playback);
        ActivityControl.getInstance().add(this);
        ButterKnife.bind(this);
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        // Integer.parseInt throws NumberFormatException if the "cameraNo" extra is missing or not
        // numeric, and onCreate then fails.
        cameraNo = Integer.parseInt(getIntent().getStringExtra("cameraNo"));
        mTextureView.setSurfaceTextureListener(this);
        mTextureView.setOnTouchListener(this);
        // init must run before autoRefresh. It installs the refresh listener that leads to
        // initEZPlayer, and the adapter that queryCloudFile notifies.
        init();
        refreshLayout.autoRefresh();
        refreshLayout.setEnableAutoLoadMore(false);//禁止自动加载更多
    }


    @OnClick({R.id.back_view, R.id.ibt_capture, R.id.ibt_videotape, R.id.remote_playback_sound_btn
            , R.id.bt_replay, R.id.bt_play, R.id.tv_date})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.bt_replay:
                onReplayPlayback();
                break;
            case R.id.bt_play:
                Log.d(TAG, "onClick: bt_play");
                resumePlayback();
                break;
            case R.id.ibt_capture:
                onCapture();
                break;
            case R.id.ibt_videotape:
                onRecord();
                break;
            case R.id.tv_date:
                createDateDialog();
                break;
            case R.id.remote_playback_sound_btn:
                Log.d(TAG, "onClick: remote_playback_sound_btn");
                if (mPlaybackPlayer == null) {
                    return;
                }
                // localInfo is assigned in initEZPlayer together with the player, so it is set
                // whenever this null check passes. The sound choice is saved in LocalInfo, and
                // handleFirstFrame reapplies it to later playbacks.
                if (localInfo.isSoundOpen()) {
                    localInfo.setSoundOpen(false);
                    mPlaybackPlayer.closeSound();
                    bt_sound.setBackgroundResource(R.mipmap.back_play_sound_off);
                } else {
                    localInfo.setSoundOpen(true);
                    mPlaybackPlayer.openSound();
                    bt_sound.setBackgroundResource(R.mipmap.back_play_sound_on);
                }
                break;


        }

    }

    private void init() {
        mAudioPlayUtil = AudioPlayUtil.getInstance(getApplication());
        this.queryDate = DateTimeUtil.getNow();
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        //初始化刷新控件
        RefreshUtils.initRefresh(refreshLayout, classicsHeader, null);
        // Every refresh, whether pulled by hand, started in onCreate, or started after a date is
        // picked, creates the player or stops its playback, then searches again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initEZPlayer();
            }
        });
        tmpListAdapter = new CommonAdapter<EZDeviceRecordFile>(this, R.layout.ez_playback_item, tmpList) {

            @Override
            protected void convert(ViewHolder holder, final EZDeviceRecordFile ezDeviceRecordFile, int position) {
                TextView time = holder.getView(R.id.time);
                ImageView img_play = holder.getView(R.id.img_play);
                // Each row shows its segment's start as HH:mm.
                time.setText(getDate(ezDeviceRecordFile.getStartTime()));
                img_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped file becomes the current segment before startPlayback reads
                        // it.
                        mDeviceRecordInfo = ezDeviceRecordFile;
                        startPlayback();
                        Log.d(TAG, "onClick:  start:" + mDeviceRecordInfo.getStartTime().getTimeInMillis() + " stop:" + mDeviceRecordInfo.getStopTime().getTimeInMillis());
                    }
                });

            }
        };
        recyclerview.setAdapter(tmpListAdapter);
    }

    /**
     * Zero-pads hour and minute to two digits each; for example, 9 h 5 min gives "09:05" and 14 h
     * 30 min gives "14:30".
     */
    private String getDate(Calendar time) {
        int hour = time.get(Calendar.HOUR_OF_DAY);
        int minute = time.get(Calendar.MINUTE);
        StringBuffer sb = new StringBuffer();
        if (hour < 10) {
            sb.append("0");
            sb.append(hour);
        } else {
            sb.append(hour);
        }
        sb.append(":");
        if (minute < 10) {
            sb.append("0");
            sb.append(minute);
        } else {
            sb.append(minute);
        }
        return sb.toString();

    }

    private void initEZPlayer() {
        // On a later refresh this stops playback and saves any recording in progress, so the new
        // search does not run under an old stream.
        if (mPlaybackPlayer != null) {
            stopPlayback();
            stopRemotePlayBackRecord();
        } else {
            mPlaybackPlayer = EZOpenSDK.getInstance().createPlayer(deviceSerial, cameraNo);
            mPlaybackPlayer.setHandler(playBackHandler);
            // TextureView.getSurfaceTexture is null until the surface is available. In that case
            // onSurfaceTextureAvailable hands the surface over later.
            mPlaybackPlayer.setSurfaceEx(mTextureView.getSurfaceTexture());
            localInfo = LocalInfo.getInstance();
            if (localInfo.isSoundOpen()) {
                bt_sound.setBackgroundResource(R.mipmap.back_play_sound_on);
            } else {
                bt_sound.setBackgroundResource(R.mipmap.back_play_sound_off);
            }
        }
        queryCloudFile();
    }

    /**
     * Draws the timebar for one segment. It does nothing when the segment is null. The bar runs
     * from the start to the stop time less 1,000 ms; a 10:00:00–10:30:00 file, for example, spans
     * 10:00:00 to 10:29:59. The cursor sits at the start, or at the player's OSD time while
     * mStatus is STATUS_PLAY. isPlaying decides whether the cursor moves.
     */
    private void initProgress(EZDeviceRecordFile deviceRecordFile, boolean isPlaying) {
        if (deviceRecordFile != null) {
            long startTime = deviceRecordFile.getStartTime().getTimeInMillis();
            long endTime = deviceRecordFile.getStopTime().getTimeInMillis();
            long OSDTime = startTime;
            // startPlayback sets STATUS_PLAY before the first frame, so the call from
            // handleFirstFrame takes its position from the OSD time.
            if (mPlaybackPlayer != null && mStatus == STATUS_PLAY) {
                OSDTime = mPlaybackPlayer.getOSDTime().getTimeInMillis();
            }
            timer_bar.initTimebarLengthAndPosition(startTime, endTime - 1000, OSDTime);
            timer_bar.setRecordDataExistTimeClipsList(recordDataList);
            timer_bar.checkVideo(true);
            timer_bar.setMode(1);
            if (isPlaying) {
                timer_bar.openMove();
            } else {
                timer_bar.closeMove();
            }

        }

    }


    // 查询当天的设备录像文件
    private void queryCloudFile() {
        // Cleared first so a new search, such as after picking another date, does not show the old
        // day's files or timebar segments; message 102 refills them.
        tmpList.clear();
        tmpListAdapter.notifyDataSetChanged();
        recordDataList.clear();
        DateTimeUtil.beginDate(this.queryDate);
        DateTimeUtil.endDate(this.queryDate);
        // The search covers queryDate's calendar day, from 00:00:00 to 23:59:59 in the default
        // time zone.
        final Calendar startTime = Calendar.getInstance();
        final Calendar endTime = Calendar.getInstance();
        startTime.setTime(this.queryDate);
        endTime.setTime(this.queryDate);
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        Message message = new Message();
        // Message 101 is queued before the search is submitted, so the play button is hidden while
        // the search runs.
        playBackHandler.obtainMessage(101).sendToTarget();
        // The device search blocks, so it runs on the TaskManager. The result goes through the
        // data field, and message 102 tells the handler to read it on the main thread.
        getTaskManager().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    data = EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, cameraNo, startTime, endTime);
                    playBackHandler.obtainMessage(102).sendToTarget();
                } catch (BaseException e) {
                    e.printStackTrace();
                    e.getObject();
                    playBackHandler.obtainMessage(103).sendToTarget();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }

            }
        });
    }


    /**
     * Created on the main thread, so its cases may touch views. Player events and the 101/102/103
     * search results all arrive here.
     */
    private Handler playBackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 4012 only acts when arg1 is 380061. That case, the bare 380061 and
                // MSG_REMOTEPLAYBACK_PLAY_FINISH all end the segment the same way.
                case 4012:
                    // arg1 380061: record search start time error
                    if (msg.arg1 == 380061) {
                        handlePlaySegmentOver();
                    }
                    break;
                case 380061:
                    Log.d(TAG, "ERROR_CAS_RECORD_SEARCH_START_TIME_ERROR");
                    handlePlaySegmentOver();
                    break;
                case EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCUSS:
                    Log.d(TAG, "handleMessage: MSG_REMOTEPLAYBACK_PLAY_SUCCUSS");
                    handleFirstFrame(msg);
                    break;
                case EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FINISH:
                    Log.d(TAG, "MSG_REMOTEPLAYBACK_PLAY_FINISH");
                    handlePlaySegmentOver();
                    break;
                case 206:
                    // The ErrorInfo is only cast; no UI change follows.
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    break;
                case 221:
                    // ignored
                    break;
                case 222:
                    Log.d(TAG, "MSG_REMOTE_PLAYBACK_RATE_LOWER");
                    break;
                case 5000:
                    Log.d(TAG, "handleMessage: MSG_REMOTELIST_UI_UPDATE");
                    break;
                case 6000:
                    Log.d(TAG, "handleMessage: MSG_REMOTELIST_STREAM_TIMEOUT");
                    break;
                case 101://Searching record files...
                    Log.d(TAG, "handleMessage: 101");
                    bt_play.setVisibility(View.GONE);
                    break;
                case 102://Search record file success
                    Log.d(TAG, "handleMessage: 102");
                    recyclerview.setVisibility(View.VISIBLE);
                    novideo_img_device.setVisibility(View.GONE);
                    // Appends to tmpList and recordDataList, which queryCloudFile cleared before the
                    // search.
                    tmpList.addAll(data);
                    tmpListAdapter.notifyDataSetChanged();
                    // Each file becomes a start–stop pair in milliseconds, the pieces of the
                    // timebar that have recordings.
                    for (EZDeviceRecordFile ezDeviceRecordFile : tmpList) {
                        recordDataList.add(new RecordDataExistTimeSegment(ezDeviceRecordFile.getStartTime().getTimeInMillis()
                                , ezDeviceRecordFile.getStopTime().getTimeInMillis()));
                    }
                    // The first file is preselected and drawn with a still cursor. An empty result
                    // leaves mDeviceRecordInfo unchanged.
                    if (!tmpList.isEmpty()) {
                        mDeviceRecordInfo = tmpList.get(0);
                        initProgress(mDeviceRecordInfo, false);
                    }
                    // Ends the refresh animation that autoRefresh or the pull started. On failure
                    // the worker thread ends it instead.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    break;
                case 103://Search record file failed
                    Log.d(TAG, "handleMessage: 103");
                    // With no list to show, the no-video view replaces it.
                    recyclerview.setVisibility(View.GONE);
                    novideo_img_device.setVisibility(View.VISIBLE);
                    break;
                default:
                    Log.d(TAG, "handleMessage msg.what: " + msg.what);
                    break;
            }
        }
    };

    /**
     * 创建DatePickerDialog并设置监听事件
     */
    private void createDateDialog() {
        // The dialog always opens on today's date, not on the date chosen before.
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dpickerdialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int dayOfMonth) {
                        String strDate = year + "/" + String.format("%02d", month + 1) + "/"
                                + String.format("%02d", dayOfMonth) + "/";
                        tv_date.setText(strDate);
                        // The calendar keeps the current time of day. queryCloudFile later sets
                        // hour, minute and second to the day's bounds.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        queryDate = calendar.getTime();
                        // Setting queryDate first matters: autoRefresh leads to initEZPlayer and
                        // queryCloudFile, which read it.
                        refreshLayout.autoRefresh();
                        refreshLayout.setEnableAutoLoadMore(false);//禁止自动加载更多
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dpickerdialog.show();
    }

    /**
     * 开始回放
     */
    private void startPlayback() {
        // Reached from a row tap or from bt_replay. Rows exist only after a search that
        // initEZPlayer started, so the player exists by then.
        avi_loading.show();
        bt_replay.setVisibility(View.GONE);
        tv_message.setVisibility(View.GONE);
        // The handler and the surface are set again on every start, so each playback shows on the
        // current texture and reports to this handler.
        mPlaybackPlayer.setHandler(playBackHandler);
        mPlaybackPlayer.setSurfaceEx(mTextureView.getSurfaceTexture());

        if (mDeviceRecordInfo != null) {
            // The raw stream recording starts before startPlayback, so it is in place as soon as
            // the stream begins.
            startRecordOriginVideo();
            mPlaybackPlayer.startPlayback(mDeviceRecordInfo);
        }

        // The status changes before the first frame arrives, so a tap on the video while loading
        // already goes to pausePlayback.
        mStatus = STATUS_PLAY;
    }

    /**
     * 暂停回放
     */
    private void pausePlayback() {
        if (mPlaybackPlayer != null) {
            // Local recording is stopped and saved before the pause, so the file ends where the
            // picture stops.
            stopRemotePlayBackRecord();
            mPlaybackPlayer.pausePlayback();
            mStatus = STATUS_PAUSE;
            timer_bar.closeMove();
        }

    }

    /**
     * 恢复播放
     */
    private void resumePlayback() {
        Log.d(TAG, "resumePlayback: ");
        // Without a player there is nothing to resume, and bt_play stays visible.
        if (mPlaybackPlayer != null) {
            bt_play.setVisibility(View.GONE);
            // Turns sound on when playback resumes.
            mPlaybackPlayer.openSound();
            mPlaybackPlayer.resumePlayback();
            mStatus = STATUS_PLAY;
            timer_bar.openMove();
        }
    }

    /**
     * 停止回放
     */
    private void stopPlayback() {
        // Exceptions from the SDK are caught and printed, so initEZPlayer and
        // handlePlaySegmentOver still go on to stop recording and search or show the replay tip.
        try {
            if (mPlaybackPlayer != null) {
                mPlaybackPlayer.stopPlayback();
                mPlaybackPlayer.stopLocalRecord();
                mStatus = STATUS_STOP;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even without a player, so the timebar cursor is always stopped.
        timer_bar.closeMove();
    }

    /**
     * Toggles recording: a second press stops and saves. Before starting, it needs a usable SD
     * card with at least 10,485,760 bytes (10 × 1024 × 1024) free.
     */
    private void onRecord() {
        if (isRecording) {
            stopRemotePlayBackRecord();
            return;
        }

        if (!SDCardUtil.isSDCardUseable()) {
            ToastUtils.toast(this, R.string.remoteplayback_SDCard_disable_use);
            return;
        }

        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            ToastUtils.toast(this, R.string.remoteplayback_record_fail_for_memory);
            return;
        }

        if (mPlaybackPlayer != null) {
            // Each recording is named by the current epoch milliseconds, so two recordings get
            // different names unless started in the same millisecond.
            String pathString = EZConfig.getRecordsFolder() + "/" + System.currentTimeMillis() + ".mp4";
            LogUtil.i(TAG, "current record path is " + pathString);
            // The download callbacks only write to the log; the UI changes only on the return
            // value below.
            mPlaybackPlayer.setStreamDownloadCallback(new EZOpenSDKListener.EZStreamDownloadCallbackEx() {
                @Override
                public void onSuccess(String recordFile) {
                    LogUtil.i(TAG, "EZStreamDownloadCallback onSuccess " + recordFile);
                }

                @Override
                public void onError(EZOpenSDKListener.EZStreamDownloadError error) {
                    LogUtil.e(TAG, "EZStreamDownloadCallback onError = " + error);
                }

                @Override
                public void onErrorCode(int errorCode) {
                    LogUtil.e(TAG, "EZStreamDownloadCallback onErrorCode = " + errorCode);
                }
            });
            boolean recordRet = mPlaybackPlayer.startLocalRecordWithFile(pathString);
            // State, path, title bar and sound change only when the SDK says recording began; on
            // failure isRecording stays false and a toast shows.
            if (recordRet) {
                isRecording = true;
                mCurrentRecordPath = pathString;
                updateRecordingUI();
                mAudioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
            } else {
                ToastUtils.toast(this, "failed to start record!");
            }
        }
    }

    /**
     * Returns at once when nothing is recording, so initEZPlayer, pausePlayback and
     * handlePlaySegmentOver can call it every time.
     */
    private void stopRemotePlayBackRecord() {
        if (!isRecording) {
            return;
        }
        mAudioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
        ToastUtils.toast(this, "saved to " + mCurrentRecordPath);
        if (mPlaybackPlayer != null) {
            mPlaybackPlayer.stopLocalRecord();
        }
        ibt_videotape.setBackgroundResource(R.mipmap.ez_videotape);
        isRecording = false;
        updateRecordingUI();
    }

    /**
     * While recording, the title bar shows "录像中..." with its left views removed; otherwise it is
     * hidden.
     */
    private void updateRecordingUI() {
        if (isRecording) {
            title_recording.setVisibility(View.VISIBLE);
            title_recording.removeAllLeftView();
            title_recording.setTitle("录像中...");

        } else {
            title_recording.setVisibility(View.GONE);
        }
    }

    private void startRecordOriginVideo() {
        Log.d(TAG, "startRecordOriginVideo: ");
        // The .ps file goes in the streams folder under a name made from DateUtils' timestamp, so
        // each playback writes a new file.
        String filePath = EZConfig.getStreamsFolder() + "/origin_video_play_back_" + DateUtils.getSimpleTimeInfoForTmpFile() + ".ps";
        VideoFileUtil.startRecordOriginVideo(mPlaybackPlayer, filePath);
    }

    /**
     * Runs when the SDK reports playback success. It hides the loader, applies the saved sound
     * setting, starts the timebar moving from the OSD time, and enables capture and recording.
     */
    private void handleFirstFrame(Message msg) {
        avi_loading.hide();

        mTextureView.setVisibility(View.VISIBLE);
        bt_sound.setVisibility(View.VISIBLE);
        bt_play.setVisibility(View.GONE);

        if (localInfo.isSoundOpen()) {
            if (mPlaybackPlayer != null) {
                mPlaybackPlayer.openSound();
            }
        } else {
            if (mPlaybackPlayer != null) {
                mPlaybackPlayer.closeSound();
            }
        }
        initProgress(mDeviceRecordInfo, true);
        ibt_capture.setEnabled(true);
        ibt_videotape.setEnabled(true);


    }

    /**
     * Runs for the end-of-segment messages. It stops playback, saves any recording in progress,
     * and shows a replay tip. bt_replay then plays mDeviceRecordInfo again from its start.
     */
    private void handlePlaySegmentOver() {
        stopPlayback();
        stopRemotePlayBackRecord();
        showPlayEventTip(getString(R.string.tip_playback_again));
    }

    private void onReplayPlayback() {
        bt_replay.setVisibility(View.GONE);
        tv_message.setText(null);
        tv_message.setVisibility(View.GONE);
        startPlayback();
    }

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    private void showPlayEventTip(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bt_replay.setVisibility(View.VISIBLE);
                tv_message.setText(msg);
                tv_message.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * The storage checks run on the main thread and the capture on a new thread, each needing a
     * usable card with 10,485,760 bytes free.
     */
    private void onCapture() {
        if (!SDCardUtil.isSDCardUseable()) {
            ToastUtils.toast(this, "存储卡不可用");
            return;
        }

        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {//判断内存是都够 10M
            ToastUtils.toast(this, "抓图失败,存储空间已满");
            return;
        }
        new Thread() {
            @Override
            public void run() {
                if (mPlaybackPlayer == null) {
                    return;
                }
                // The player is read on the worker thread, so a player set to null in the meantime
                // ends the capture without a message.
                Bitmap bitmap = mPlaybackPlayer.capturePicture();
                try {
                    if (bitmap != null) {
                        mAudioPlayUtil.playAudioFile(AudioPlayUtil.CAPTURE_SOUND);
                        Date time = new Date();
                        // The path is external storage /EZOpenSDK/CapturePicture/ plus a folder
                        // named by four-digit year, month and day, then a file named by 24-hour
                        // hour, minute, second and three-digit millisecond with .jpg.
                        final String path = Environment.getExternalStorageDirectory().getPath() + "/EZOpenSDK/CapturePicture/"
                                + String.format("%tY", time) + String.format("%tm", time) + String.format("%td", time) + "/"
                                + String.format("%tH", time) + String.format("%tM", time) + String.format("%tS", time) + String.format("%tL", time) + ".jpg";

                        if (TextUtils.isEmpty(path)) {
                            bitmap.recycle();
                            bitmap = null;
                            return;
                        }
                        EZUtils.saveCapturePictrue(path, bitmap);
                        // The saved path is passed to MediaScanner as a jpg, and the toast reports
                        // it on the UI thread.
                        new MediaScanner(EZBackPlayActivity.this).scanFile(path, "jpg");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toast(EZBackPlayActivity.this, "已保存至相册: " + path);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The bitmap is recycled whether saving worked or threw, freeing its pixel
                    // memory.
                    if (bitmap != null) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
                super.run();
            }
        }.start();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface can appear after the player exists; handing it over here lets video show
        // without another start.
        if (mPlaybackPlayer != null) {
            mPlaybackPlayer.setSurfaceEx(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlaybackPlayer != null) {
            // Detaching the surface keeps the player from rendering to a texture that is gone.
            mPlaybackPlayer.setSurfaceEx(null);
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if a refresh created one.
        if (mPlaybackPlayer != null) {
            // 释放SDK资源,在activity或fragment销毁时执行
            EZOpenSDK.getInstance().releasePlayer(mPlaybackPlayer);
        }
    }

    private void stopQueryTask() {
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While playing, a touch pauses playback and shows bt_play to resume. It returns false, so
        // the touch is not consumed.
        if (v.getId() == R.id.textureView) {
            Log.d(TAG, "onTouch: textureView");
            if (mStatus == STATUS_PLAY) {
                pausePlayback();
                bt_play.setVisibility(View.VISIBLE);
            }

        }
        return false;
    }

    private void startQueryDeviceRecordFiles() {
        Log.d(TAG, "startQueryDeviceRecordFiles: ");
    }

    /**
     * Copies a cloud part's start and end times into the device file through
     * Utils.convert14Calender. Other fields are left unchanged.
     */
    private void convertCloudPartInfoFile2EZDeviceRecordFile(EZDeviceRecordFile ezDeviceRecordFile, CloudPartInfoFile cloudPartInfoFile) {
        ezDeviceRecordFile.setStartTime(Utils.convert14Calender(cloudPartInfoFile.getStartTime()));
        ezDeviceRecordFile.setStopTime(Utils.convert14Calender(cloudPartInfoFile.getEndTime()));
    }

    /**
     * Parses Build.VERSION.SDK as an integer and returns 0 if the string is not numeric.
     */
    private int getAndroidOSVersion() {
        int osVersion = 0;
        try {
            osVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException numberFormatExcetion) {
        }
        return osVersion;
    }

}
