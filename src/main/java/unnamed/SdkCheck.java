package unnamed;

import android.os.Build;

/**
 * Checks for platform features that depend on the SDK level.
 */
public final class SdkCheck {

    private SdkCheck() {
    }

    /**
     * Whether Bitmap.getByteCount() exists (API 12 and later).
     */
    public static boolean isByteCountSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }
}
