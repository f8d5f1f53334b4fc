package com.lansanex.manage.ui.ez;

import com.videogo.openapi.EZPlayer;
import com.videogo.util.LogUtil;

/**
 * Origin stream dump of a playback, a debugging aid. The player offers no raw stream to save, so
 * only the path it would use is logged; the user's own recording goes through
 * EZPlayer.startLocalRecordWithFile.
 */
public class VideoFileUtil {
    private static final String TAG = "VideoFileUtil";

    public static void startRecordOriginVideo(EZPlayer player, String filePath) {
        LogUtil.i(TAG, "origin video not saved: " + filePath);
    }
}
