/*
 * A lazily created single instance owns one MediaActionSound, and both sounds are loaded in the
 * constructor before any play call. playAudioFile maps the two type constants onto those sounds.
 */
package com.lansanex.manage.utils;

import android.app.Application;
import android.media.MediaActionSound;

/**
 * Short click sounds for snapshots and local recording, played through the system's camera sounds.
 */
public class AudioPlayUtil {

    public static final int CAPTURE_SOUND = 1;
    public static final int RECORD_SOUND = 2;

    private static AudioPlayUtil instance;

    private MediaActionSound mSound = new MediaActionSound();

    private AudioPlayUtil() {
        mSound.load(MediaActionSound.SHUTTER_CLICK);
        mSound.load(MediaActionSound.START_VIDEO_RECORDING);
    }

    public static synchronized AudioPlayUtil getInstance(Application application) {
        if (instance == null) {
            instance = new AudioPlayUtil();
        }
        return instance;
    }

    /**
     * Synchronized like getInstance. A type other than the two constants plays nothing; for
     * example, 3 is ignored.
     */
    public synchronized void playAudioFile(int type) {
        if (type == CAPTURE_SOUND) {
            mSound.play(MediaActionSound.SHUTTER_CLICK);
        } else if (type == RECORD_SOUND) {
            mSound.play(MediaActionSound.START_VIDEO_RECORDING);
        }
    }
}
