package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests of text.
 */
public final class DigestUtil {

    private DigestUtil() {
    }

    /**
     * The SHA-256 digest of the UTF-8 bytes of the text, or null when text is null or the
     * algorithm is missing.
     */
    public static byte[] digest(String text) {
        if (text == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error("DigestUtil", "SHA-256 not available");
            return null;
        }
    }
}
