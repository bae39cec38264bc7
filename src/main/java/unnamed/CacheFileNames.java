package unnamed;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names of cache files: the SHA-256 of the uri they cache, in hex, so that any uri gives a safe,
 * fixed-length file name.
 */
public final class CacheFileNames {

    private CacheFileNames() {
    }

    /** The cache file name for the uri, or "" for an empty uri. */
    public static String fromUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return HexUtil.byteArrayToHex(digest.digest(uri.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.w("CacheFileNames", "no SHA-256");
            return "";
        }
    }
}
