package unnamed;

/**
 * Encodes bytes as hex text, upper case as device ids use it.
 */
public final class HexEncoder {

    private HexEncoder() {
    }

    /**
     * The hex text of the bytes, or null for null.
     */
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return HexUtils.toHexString(bytes).toUpperCase(java.util.Locale.ROOT);
    }
}
