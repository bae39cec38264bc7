package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Key derivation and random values for the app's own encryption.
 */
public final class CryptoUtil {

    /** Rounds of PBKDF2, as for the app's root key. */
    private static final int ITERATIONS = 10000;

    private static final int KEY_BITS = 128;

    private static final char[] ALPHANUMERIC =
        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();

    private CryptoUtil() {
    }

    /** A 128-bit key from the password and salt, by PBKDF2 with HMAC-SHA256. */
    public static byte[] deriveKey(char[] password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec spec = new PBEKeySpec(password, salt, ITERATIONS, KEY_BITS);
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } finally {
            spec.clearPassword();
        }
    }

    /** The given number of bytes from the app's secure random source. */
    public static byte[] randomBytes(int length) {
        return SecureRandomUtil.generateBytes(length);
    }

    /** A random string of letters and digits of the given length. */
    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(ALPHANUMERIC[random.nextInt(ALPHANUMERIC.length)]);
        }
        return builder.toString();
    }
}
