package com.lansanex.manage.ui.ez;

import com.videogo.openapi.EZPlayer;
import com.videogo.util.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Origin stream dump of a playback: the stream data that the player hands out while the playback
 * runs is written to the file, which the player closes when the playback stops. The user's own
 * recording goes through EZPlayer.startLocalRecordWithFile.
 */
public class VideoFileUtil {
    private static final String TAG = "VideoFileUtil";

    public static void startRecordOriginVideo(EZPlayer player, String filePath) {
        // The folder exists already: EZConfig.getStreamsFolder creates it when asked for.
        try {
            player.setOriginStream(new FileOutputStream(filePath));
        } catch (IOException e) {
            LogUtil.e(TAG, "origin video not saved: " + filePath + ": " + e);
        }
    }
}
