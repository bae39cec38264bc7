package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Wraps and unwraps the work key with the root key: AES/CBC/PKCS5Padding with the stored 16-byte
 * part 5 as IV. A failure (no valid root key, wrong data) gives an empty array.
 */
public final class RootKeyCipher {

    private static final String TAG = "RootKeyCipher";

    private RootKeyCipher() {
    }

    public static byte[] encrypt(byte[] data, RootKey rootKey, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, data, rootKey, iv);
    }

    public static byte[] decrypt(byte[] data, RootKey rootKey, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, data, rootKey, iv);
    }

    private static byte[] run(int mode, byte[] data, RootKey rootKey, byte[] iv) {
        if (data == null || rootKey == null || !rootKey.isValid() || iv == null || iv.length != 16) {
            AppLogger2.error(TAG, "invalid root key cipher input");
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, rootKey.toKeySpec(), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            AppLogger2.error(TAG, "root key cipher failed: ", e.getClass().getSimpleName());
            return new byte[0];
        }
    }
}
