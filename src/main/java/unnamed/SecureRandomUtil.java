package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Random bytes for keys and IVs. With strong random on, the platform's strong generator is used
 * where it exists; otherwise, or when it is unavailable, the default SecureRandom.
 */
public final class SecureRandomUtil {

    private static final String TAG = "SecureRandomUtil";

    private static volatile boolean strongRandom;

    private static volatile SecureRandom random;

    private SecureRandomUtil() {
    }

    public static void setStrongRandom(boolean isStrong) {
        if (strongRandom != isStrong) {
            strongRandom = isStrong;
            random = null;
        }
    }

    private static SecureRandom random() {
        SecureRandom current = random;
        if (current == null) {
            current = new SecureRandom();
            if (strongRandom) {
                try {
                    current = SecureRandom.getInstanceStrong();
                } catch (NoSuchAlgorithmException e) {
                    AppLogger2.warn(TAG, "no strong random, using the default");
                }
            }
            random = current;
        }
        return current;
    }

    /**
     * A negative length gives an empty array.
     */
    public static byte[] generateBytes(int length) {
        byte[] bytes = new byte[Math.max(0, length)];
        random().nextBytes(bytes);
        return bytes;
    }
}
