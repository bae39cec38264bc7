package unnamed;

import android.util.Base64;

/**
 * Base64 text of bytes, on one line, for values put into urls, scripts and post data.
 */
public final class Base64Util {

    private Base64Util() {
    }

    /** The bytes as standard Base64 without line breaks; null gives an empty string. */
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
