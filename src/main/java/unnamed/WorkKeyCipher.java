package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts stored values with the work key: AES/GCM with a 128-bit tag. Key and IV come as hex
 * strings (32 characters each); the cipher text is hex. Any failure gives "".
 */
public final class WorkKeyCipher {

    private static final String TAG = "WorkKeyCipher";

    private static final int TAG_BITS = 128;

    private WorkKeyCipher() {
    }

    public static String encrypt(String text, String keyHex, String ivHex) {
        if (text == null) {
            return "";
        }
        byte[] out = run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), keyHex, ivHex);
        return out.length == 0 ? "" : HexUtil.byteArrayToHex(out);
    }

    public static String decrypt(String cipherHex, String keyHex, String ivHex) {
        byte[] data = HexUtil.hexToByteArray(cipherHex);
        if (data.length == 0) {
            return "";
        }
        byte[] out = run(Cipher.DECRYPT_MODE, data, keyHex, ivHex);
        return new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] data, String keyHex, String ivHex) {
        byte[] key = HexUtil.hexToByteArray(keyHex);
        byte[] iv = HexUtil.hexToByteArray(ivHex);
        if (key.length != 16 || iv.length == 0) {
            AppLogger2.error(TAG, "invalid work key or iv");
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            AppLogger2.error(TAG, "work key cipher failed: ", e.getClass().getSimpleName());
            return new byte[0];
        }
    }
}
