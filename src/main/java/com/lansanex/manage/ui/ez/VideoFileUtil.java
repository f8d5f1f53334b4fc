package com.lansanex.manage.ui.ez;

import com.videogo.openapi.EZPlayer;
import com.videogo.util.LogUtil;

import java.io.File;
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
        File file = new File(filePath);
        file.getParentFile().mkdirs();
        try {
            player.setOriginStream(new FileOutputStream(file));
        } catch (IOException e) {
            LogUtil.e(TAG, "origin video not saved: " + filePath + ": " + e);
        }
    }
}
