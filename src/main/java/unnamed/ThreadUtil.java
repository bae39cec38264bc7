package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Media helpers of the player copies: the SDK level, array searches, clamping and handlers on a
 * given looper. The work is done by the player library's Util.
 */
public final class ThreadUtil {

    /**
     * The SDK level of the device (Build.VERSION.SDK_INT).
     */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /**
     * The same value as SDK_INT, under the name the notification code reads.
     */
    public static final int sdkVersion = SDK_INT;

    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    private ThreadUtil() {
    }

    /**
     * A handler on the given looper whose messages go to callback.
     */
    public static Handler createHandler(Looper looper, @Nullable Handler.Callback callback) {
        return com.google.android.exoplayer2.util.Util.createHandler(looper, callback);
    }

    /**
     * value limited to [min, max].
     */
    public static long constrainValue(long value, long min, long max) {
        return com.google.android.exoplayer2.util.Util.constrainValue(value, min, max);
    }

    /**
     * The same as constrainValue.
     */
    public static long clamp(long value, long min, long max) {
        return constrainValue(value, min, max);
    }

    /**
     * Index of the largest element of the sorted array that is less than value (or equal to it
     * when inclusive); -1 or, with stayInBounds, 0 when there is none.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        return com.google.android.exoplayer2.util.Util.binarySearchFloor(array, value, inclusive, stayInBounds);
    }

    /**
     * The user agent of the player's http requests: the application name with the app's version
     * and the player library's.
     */
    public static String getUserAgent(Context context, String applicationName) {
        return com.google.android.exoplayer2.util.Util.getUserAgent(context, applicationName);
    }

    /**
     * The file name at the end of the url's path, in lower case; "" for none.
     */
    public static String getFileName(@Nullable String url) {
        if (url == null) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name.toLowerCase(Locale.ROOT);
    }
}
