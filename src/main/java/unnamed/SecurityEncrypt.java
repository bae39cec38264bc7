/*
 * Singleton front for string encryption. encrypt and decrypt pass a key from UserInfoProvider and
 * the caller's salt to a work-key cipher, while decryptLegacy uses a separate stored secret.
 * Helpers produce random values and a derived key seed. The encrypt, decrypt and key-seed methods
 * catch their failures, log them and return an empty string (or null from getKeySeedBytes) instead
 * of throwing.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public final class SecurityEncrypt {
    public static SecurityEncrypt instance = new SecurityEncrypt();

    public static SecurityEncrypt getInstance() {
        return instance;
    }

    @Deprecated
    public static String getKeySeed() {
        try {
            String seed = xorStrings(xorStrings("", ""), "");
            // The salt is stored as hex and decoded to bytes before key derivation.
            byte[] salt = HexUtil.hexToBytes(UserInfoProvider.getInstance().getKeySalt());
            byte[] derived = CryptoUtil.deriveKey(seed.toCharArray(), salt);
            // The derived bytes are decoded as UTF-8 text, and invalid sequences are replaced
            // during decoding, so the string need not encode back to the same bytes.
            return new String(derived, "UTF-8");
        } catch (NoSuchAlgorithmException unused) {
            LogUtil.info("SecurityEncrypt", "getKeySeed NoSuchAlgorithmException ");
            return "";
        } catch (InvalidKeySpecException unused2) {
            LogUtil.info("SecurityEncrypt", "getKeySeed InvalidKeySpecException ");
            return "";
        } catch (UnsupportedEncodingException unused3) {
            LogUtil.info("SecurityEncrypt", "getKeySeed UnsupportedEncodingException ");
            return "";
        }
    }

    @Deprecated
    public static byte[] getKeySeedBytes() {
        try {
            // Returns null only if UTF-8 encoding is unsupported.
            return getKeySeed().getBytes("UTF-8");
        } catch (UnsupportedEncodingException unused) {
            LogUtil.error("SecurityEncrypt", "getKeySeedBytes error");
            return null;
        }
    }

    public String encrypt(String plainText, String salt) {
        try {
            // The key is fetched from UserInfoProvider on every call, so a changed key applies
            // from the next call on.
            String encText = WorkKeyCipher.encrypt(plainText, UserInfoProvider.getInstance().getEncryptKey(), salt);
            LogUtil.info("SecurityEncrypt", "encrypt successfully.");
            return encText;
        } catch (Exception unused) {
            LogUtil.error("SecurityEncrypt", "encrypt failed.");
            // Any exception becomes an empty string, which callers must treat as failure.
            return "";
        }
    }

    public String decrypt(String encText, String salt) {
        try {
            return WorkKeyCipher.decrypt(encText, UserInfoProvider.getInstance().getEncryptKey(), salt);
        } catch (Exception unused) {
            LogUtil.warn("SecurityEncrypt", "newDecrypt failed.");
            return "";
        }
    }

    @Deprecated
    public String decryptLegacy(String encText, String salt) {
        String decryptString = "";
        try {
            // Uses a different stored secret than encrypt and decrypt, and the salt here is
            // hex-decoded to bytes, whereas decrypt passes it through as given.
            String plainString = UserInfoProvider.getInstance().getWorkSecretKey();
            if (!TextUtils.isEmpty(plainString)) {
                decryptString = LegacyCipher.decrypt(encText, plainString.getBytes("UTF-8"), HexUtil.hexToBytes(salt));
            } else {
                LogUtil.warn("SecurityEncrypt", "getWorkSecretKey decrypt failed.");
            }
        } catch (Exception unused) {
            LogUtil.warn("SecurityEncrypt", "oldDecrypt failed.");
        }
        // Stays empty when the secret is missing or decryption throws.
        return decryptString;
    }

    @Deprecated
    public static byte[] generateRandomBytes() {
        return CryptoUtil.randomBytes(16);
    }

    public String generateRandomString() {
        return CryptoUtil.randomString(12);
    }

    // XORs the overlapping bytes of both strings; the tail of the longer one is copied as is.
    @Deprecated
    public static String xorStrings(String s1, String s2) throws UnsupportedEncodingException {
        byte[] b1 = s1.getBytes("UTF-8");
        byte[] b2 = s2.getBytes("UTF-8");
        // Swaps the arrays so that b1 is the longer one. For example, inputs of 3 and 5 bytes give
        // a 5-byte result whose first 3 bytes are XORed and whose last 2 are copied from the
        // longer input.
        if (b1.length < b2.length) {
            byte[] swap = b2;
            b2 = b1;
            b1 = swap;
        }
        byte[] tmp = new byte[b1.length];
        int j;
        for (j = 0; j < b2.length; j++) {
            tmp[j] = (byte) (b2[j] ^ b1[j]);
        }
        for (; j < b1.length; j++) {
            tmp[j] = b1[j];
        }
        // XOR can produce bytes that are not valid UTF-8, and the decoder replaces those, so the
        // string may not map back to tmp.
        return new String(tmp, "UTF-8");
    }
}
