package com.huawei.connect;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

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
}
