package unnamed;

/**
 * Base64 text of bytes, on one line, for values put into urls, scripts and post data.
 */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    /** The bytes as standard Base64 without line breaks; null gives an empty string. */
    public static String encode(byte[] bytes) {
        return Base64Util.encode(bytes);
    }
}
