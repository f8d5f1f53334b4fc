// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): the SDK entry point.
// A device serial stands for a camera that is always online. Record searches make up a few short
// segments inside the asked time range (none in the future), a probe answers "not added yet" so
// the add flow goes on to the Wi-Fi set-up, and the Wi-Fi set-up reports success on the main
// thread after a short delay. No network is used.
package com.videogo.openapi;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EZOpenSDK {
    /** Probe error: the device is not online and no user has added it. */
    private static final int ERROR_DEVICE_NOT_ADDED = 120023;
    private static final long SEGMENT_MS = 5 * 60 * 1000;
    private static final long CONFIG_WIFI_DELAY_MS = 3000;

    private static EZOpenSDK instance;

    private String accessToken;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EZOpenSDKListener.EZStartConfigWifiCallback configWifiCallback;
    private String configWifiSerial;
    private final Runnable configWifiDone = new Runnable() {
        @Override
        public void run() {
            configWifiCallback.onConfigSuccess(configWifiSerial);
        }
    };

    public static boolean initLib(Application application, String appKey) {
        instance = new EZOpenSDK();
        return true;
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    public void releasePlayer(EZPlayer player) {
        player.release();
    }

    /**
     * Four segments of five minutes, at 1/8, 3/8, 5/8 and 7/8 of the range (rounded to the
     * minute); segments not yet over are left out. For a whole day: 03:00, 09:00, 15:00, 21:00.
     */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                               Calendar startTime, Calendar endTime) throws BaseException {
        List<EZDeviceRecordFile> files = new ArrayList<>();
        long start = startTime.getTimeInMillis();
        long span = endTime.getTimeInMillis() - start;
        long now = System.currentTimeMillis();
        for (int i = 0; i < 4; i++) {
            long begin = start + span * (2 * i + 1) / 8;
            begin = (begin + 30000) / 60000 * 60000;
            if (begin + SEGMENT_MS > now) {
                break;
            }
            EZDeviceRecordFile file = new EZDeviceRecordFile();
            file.setStartTime(calendar(begin));
            file.setStopTime(calendar(begin + SEGMENT_MS));
            files.add(file);
        }
        return files;
    }

    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        return new EZProbeDeviceInfoResult(new BaseException("设备不在线，未被用户添加", ERROR_DEVICE_NOT_ADDED),
                new EZProbeDeviceInfo(deviceSerial));
    }

    public boolean setDeviceEncryptStatus(String deviceSerial, String validateCode, boolean encrypt) throws BaseException {
        return true;
    }

    /** Reports success to the callback on the main thread after a short delay. */
    public boolean startConfigWifi(String deviceSerial, String ssid, String password,
                                   EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        mainHandler.removeCallbacks(configWifiDone);
        configWifiSerial = deviceSerial;
        configWifiCallback = callback;
        mainHandler.postDelayed(configWifiDone, CONFIG_WIFI_DELAY_MS);
        return true;
    }

    public void stopConfigWifi() {
        mainHandler.removeCallbacks(configWifiDone);
    }

    private static Calendar calendar(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }
}
