// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): the listener types
// the app passes to the SDK.
package com.videogo.openapi;

public class EZOpenSDKListener {

    public enum EZStreamDownloadError {
    }

    public interface EZStreamDownloadCallback {
        void onSuccess(String file);

        void onError(EZStreamDownloadError error);
    }

    public abstract static class EZStreamDownloadCallbackEx implements EZStreamDownloadCallback {
        public abstract void onErrorCode(int errorCode);
    }

    /** Told when the device has joined the Wi-Fi network given to startConfigWifi. */
    public interface EZStartConfigWifiCallback {
        void onConfigSuccess(String deviceSerial);
    }
}
