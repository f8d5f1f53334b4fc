package com.lansanex.manage.utils;

import com.lansanex.manage.app.MyApplication;

import java.io.File;

/**
 * Folders for camera playback files, in the app's own external files area (created when asked for).
 */
public class EZConfig {

    public static String getRecordsFolder() {
        return folder("Records");
    }

    public static String getStreamsFolder() {
        return folder("Streams");
    }

    private static String folder(String name) {
        File dir = MyApplication.getInstance().getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(MyApplication.getInstance().getFilesDir(), name);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
