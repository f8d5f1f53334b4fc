// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): adds a saved file to
// the media store so that it shows in the gallery.
package com.videogo.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {
    private Context context;

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The type is the file extension, e.g. "jpg"; the scanner works the MIME type out itself. */
    public void scanFile(String path, String type) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
