package unnamed;

import android.os.Looper;

/**
 * Player utilities.
 */
public final class Util {

    public static final byte[] EMPTY_BYTE_ARRAY = com.google.android.exoplayer2.util.Util.EMPTY_BYTE_ARRAY;

    private Util() {
    }

    /**
     * The looper of the calling thread, or the main looper when the thread has none.
     */
    public static Looper getLooper() {
        return com.google.android.exoplayer2.util.Util.getCurrentOrMainLooper();
    }
}
