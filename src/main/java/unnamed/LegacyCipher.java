package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of data stored before the work-key format ({@link WorkKeyCipher}): AES in CBC mode
 * with PKCS#5 padding, the salt as the IV, the cipher text in hex.
 */
public final class LegacyCipher {

    private LegacyCipher() {
    }

    /**
     * The plain text of encHex; throws when the key, the salt or the text doesn't fit.
     */
    public static String decrypt(String encHex, byte[] key, byte[] salt) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(salt));
        return new String(cipher.doFinal(HexUtil.hexToBytes(encHex)), StandardCharsets.UTF_8);
    }
}
