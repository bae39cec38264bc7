package unnamed;

/**
 * Reads big-endian values from a byte array, from a position that moves past what was read.
 */
public class tl {

    public byte[] data;
    public int position;
    public int limit;

    public tl(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /**
     * Skips bytes.
     */
    public void f(int bytes) {
        position += bytes;
    }

    /**
     * Reads a signed 32-bit value.
     */
    public int h() {
        return (data[position++] & 0xFF) << 24
                | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8
                | (data[position++] & 0xFF);
    }

    /**
     * Reads an unsigned byte.
     */
    public int t() {
        return data[position++] & 0xFF;
    }

    /**
     * Reads an unsigned 24-bit value.
     */
    public int w() {
        return (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8
                | (data[position++] & 0xFF);
    }

    /**
     * Reads an unsigned 32-bit value that must fit in an int.
     */
    public int x() {
        int result = h();
        if (result < 0) {
            throw new IllegalStateException("Top bit not zero: " + result);
        }
        return result;
    }

    /**
     * Reads an unsigned 16-bit value.
     */
    public int z() {
        return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }
}
