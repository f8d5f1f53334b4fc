package com.lansanex.manage.utils;

import android.net.Uri;

import com.lansanex.manage.app.MyApplication;

import java.io.File;

public class DirUtils {

    /**
     * A file Uri for a new photo in the app's cache folder "takephoto" (shared with the camera app
     * through the FileProvider declared in the manifest).
     */
    public static Uri getImageCropUri() {
        File dir = new File(MyApplication.getInstance().getCacheDir(), "takephoto");
        dir.mkdirs();
        return Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
    }
}
