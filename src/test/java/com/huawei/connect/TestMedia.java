package com.huawei.connect;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Media files for the player tests. */
public final class TestMedia {
    private TestMedia() {
    }

    /**
     * Some seconds of 8 kHz mono mu-law as a WAV file. No decoder under Robolectric takes mu-law,
     * so the players run on their own clock, which the main looper's idling advances.
     */
    public static File writeWav(int seconds) throws Exception {
        File file = File.createTempFile("clip", ".wav");
        int dataLen = 8000 * seconds;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataLen));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 7));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 8));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataLen));
            out.write(new byte[dataLen]);
        }
        return file;
    }

    /** The looper of the playback thread of the player made last. */
    public static Looper playbackLooper() {
        Looper newest = null;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            Thread thread = looper.getThread();
            if (thread.getName().equals("ExoPlayer:Playback") && thread.isAlive()
                && (newest == null || thread.getId() > newest.getThread().getId())) {
                newest = looper;
            }
        }
        return newest;
    }

    /**
     * Lets the playback looper run what is due, then moves the clock on by 10 ms on the main
     * looper: the clock runs at most a step ahead of a slow playback thread, so the main thread
     * sees each of the player's states in turn.
     */
    public static void step(Looper playback) throws InterruptedException {
        Thread.sleep(2);
        shadowOf(playback).idle();
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }
}
