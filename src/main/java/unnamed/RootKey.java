package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The root key that wraps the work key on devices without a keystore. It is never stored: it is
 * derived from four stored parts. Parts 1 to 3 are XORed into the password, part 4 is the salt,
 * and PBKDF2 with HMAC-SHA256 (10000 rounds) gives a 128-bit AES key.
 */
public final class RootKey {

    private static final String TAG = "RootKey";

    private static final int ITERATIONS = 10000;

    private static final int KEY_BITS = 128;

    private final byte[] keyBytes;

    private RootKey(byte[] keyBytes) {
        this.keyBytes = keyBytes;
    }

    /**
     * The parts are hex strings of equal length; a failed derivation gives a key with no bytes,
     * which every cipher rejects.
     */
    public static RootKey fromComponents(String part1, String part2, String part3, String salt) {
        byte[] p1 = HexUtil.hexToByteArray(part1);
        byte[] p2 = HexUtil.hexToByteArray(part2);
        byte[] p3 = HexUtil.hexToByteArray(part3);
        int length = Math.min(p1.length, Math.min(p2.length, p3.length));
        byte[] mixed = new byte[length];
        for (int i = 0; i < length; i++) {
            mixed[i] = (byte) (p1[i] ^ p2[i] ^ p3[i]);
        }
        char[] password = HexUtil.byteArrayToHex(mixed).toCharArray();
        try {
            PBEKeySpec spec = new PBEKeySpec(password, HexUtil.hexToByteArray(salt), ITERATIONS, KEY_BITS);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            spec.clearPassword();
            return new RootKey(key);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            AppLogger2.error(TAG, "root key derivation failed");
            return new RootKey(new byte[0]);
        } finally {
            Arrays.fill(password, '0');
            Arrays.fill(mixed, (byte) 0);
        }
    }

    public SecretKeySpec toKeySpec() {
        return new SecretKeySpec(keyBytes.length == 0 ? new byte[1] : keyBytes, "AES");
    }

    public boolean isValid() {
        return keyBytes.length * 8 == KEY_BITS;
    }
}
