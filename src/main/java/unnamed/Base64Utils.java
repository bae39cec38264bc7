package unnamed;

import android.util.Base64;

/**
 * Base64 with android.util.Base64's flags; null input gives "" or an empty array.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data, int flags) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, flags);
    }
}
