package com.lansanex.manage.ui.ez;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EZUtils {

    /**
     * Writes the bitmap as a JPEG to path, creating the missing folders first.
     */
    public static void saveCapturePictrue(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
