// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): the SDK's local
// settings; the stand-in keeps them in memory for the life of the process.
package com.videogo.util;

public class LocalInfo {
    private static LocalInfo instance;

    private boolean soundOpen;

    public static synchronized LocalInfo getInstance() {
        if (instance == null) {
            instance = new LocalInfo();
        }
        return instance;
    }

    public boolean isSoundOpen() {
        return soundOpen;
    }

    public void setSoundOpen(boolean soundOpen) {
        this.soundOpen = soundOpen;
    }
}
