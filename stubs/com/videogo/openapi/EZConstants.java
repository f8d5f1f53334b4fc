// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): the Handler message
// codes the stand-in player sends.
package com.videogo.openapi;

public class EZConstants {

    public static class EZRealPlayConstants {
        /** Live view: the first frame is shown. */
        public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    }

    public static class EZPlaybackConstants {
        /** Playback: the end of the record file is reached. */
        public static final int MSG_REMOTEPLAYBACK_PLAY_FINISH = 201;
        /** Playback: the first frame is shown. */
        public static final int MSG_REMOTEPLAYBACK_PLAY_SUCCUSS = 205;
    }
}
