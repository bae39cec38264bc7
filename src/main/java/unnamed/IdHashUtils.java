package unnamed;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes user and team ids before they are stored or compared: the user table, the shared
 * preferences and the push checks keep only the SHA-256 hex form of an id, never the raw id.
 * All four names give the same hash, so a value stored through one matches a lookup through
 * another. A null or empty id gives "".
 */
public final class IdHashUtils {

    private static final String TAG = "IdHashUtils";

    private IdHashUtils() {
    }

    public static String hash(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return HexUtil.byteArrayToHex(digest.digest(id.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            AppLogger2.error(TAG, "SHA-256 not available");
            return "";
        }
    }

    public static String hashId(String id) {
        return hash(id);
    }

    public static String getIdHash(String id) {
        return hash(id);
    }

    public static String getHashedId(String id) {
        return hash(id);
    }
}
