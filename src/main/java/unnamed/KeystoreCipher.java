package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Wraps and unwraps bytes with an AES key kept in the Android keystore under an alias (created on
 * first use): AES/GCM, the output being the 12-byte IV followed by the cipher text. Where the
 * keystore is unavailable or the data is wrong, the result is an empty array.
 */
public final class KeystoreCipher {

    private static final String TAG = "KeystoreCipher";

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private KeystoreCipher() {
    }

    public static byte[] encrypt(String alias, byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(alias));
            byte[] iv = cipher.getIV();
            byte[] body = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            AppLogger2.error(TAG, "keystore encrypt failed: ", e.getClass().getSimpleName());
            return new byte[0];
        }
    }

    public static byte[] decrypt(String alias, byte[] data) {
        if (data == null || data.length <= IV_LENGTH) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(alias),
                    new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            AppLogger2.error(TAG, "keystore decrypt failed: ", e.getClass().getSimpleName());
            return new byte[0];
        }
    }

    private static Key getOrCreateKey(String alias) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        keyStore.load(null);
        Key key = keyStore.getKey(alias, null);
        if (key != null) {
            return key;
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }
}
