package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Converts between byte arrays and their hex strings (two lower-case digits a byte).
 */
public final class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /**
     * A null array gives "".
     */
    public static String byteArrayToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /**
     * A null or empty string, an odd length or a non-hex digit gives an empty array.
     */
    public static byte[] hexToByteArray(String hex) {
        if (TextUtils.isEmpty(hex) || hex.length() % 2 != 0) {
            return new byte[0];
        }
        String lower = hex.toLowerCase(Locale.ENGLISH);
        byte[] out = new byte[lower.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(lower.charAt(i * 2), 16);
            int low = Character.digit(lower.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    public static byte[] hexToBytes(String hex) {
        return hexToByteArray(hex);
    }
}
