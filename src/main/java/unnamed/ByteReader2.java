package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A byte array read from a moving position up to a limit; values are big-endian unless the
 * method name says little-endian. The array is public so that readers can fill it directly.
 */
public final class ByteReader2 {

    public byte[] data;

    private int position;

    private int limit;

    /** An empty reader. */
    public ByteReader2() {
        data = Util.EMPTY_BYTE_ARRAY;
    }

    /** A reader over a new array of the given size, with the limit at its end. */
    public ByteReader2(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** A reader over the given array, with the limit at its end. */
    public ByteReader2(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /** A reader over the given array with the given limit. */
    public ByteReader2(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /** Sets the position and the limit to zero. */
    public void reset() {
        position = 0;
        limit = 0;
    }

    /** Resets the position to zero and the limit to the given value, growing the array if needed. */
    public void reset(int limit) {
        reset(capacity() < limit ? new byte[limit] : data, limit);
    }

    /** Uses the given array, with the position at zero and the limit at its end. */
    public void reset(byte[] data) {
        reset(data, data.length);
    }

    /** Uses the given array, with the position at zero and the given limit. */
    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    /** Same as {@link #reset(byte[])}. */
    public void setData(byte[] data) {
        reset(data);
    }

    /** Same as {@link #reset(byte[])}. */
    public void resetData(byte[] data) {
        reset(data);
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int limit() {
        return limit;
    }

    public void setLimit(int limit) {
        Preconditions.checkArgument(limit >= 0 && limit <= data.length);
        this.limit = limit;
    }

    public int getPosition() {
        return position;
    }

    public int capacity() {
        return data.length;
    }

    public void setPosition(int position) {
        Preconditions.checkArgument(position >= 0 && position <= limit);
        this.position = position;
    }

    public void skipBytes(int bytes) {
        setPosition(position + bytes);
    }

    /** Copies the next {@code length} bytes into {@code buffer} at {@code offset}. */
    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public int readUnsignedInt24() {
        return (data[position++] & 0xFF) << 16 | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public long readUnsignedInt() {
        return (data[position++] & 0xFFL) << 24 | (data[position++] & 0xFFL) << 16
                | (data[position++] & 0xFFL) << 8 | (data[position++] & 0xFFL);
    }

    public long readLittleEndianUnsignedInt() {
        return (data[position++] & 0xFFL) | (data[position++] & 0xFFL) << 8
                | (data[position++] & 0xFFL) << 16 | (data[position++] & 0xFFL) << 24;
    }

    public long readLittleEndianLong() {
        long low = readLittleEndianUnsignedInt();
        return readLittleEndianUnsignedInt() << 32 | low;
    }

    /**
     * Reads up to the next NUL byte (or the limit), which is consumed but not returned. Returns
     * null when no bytes are left.
     */
    public String readNullTerminatedString() {
        if (bytesLeft() == 0) {
            return null;
        }
        int stringLimit = position;
        while (stringLimit < limit && data[stringLimit] != 0) {
            stringLimit++;
        }
        String string = new String(data, position, stringLimit - position, StandardCharsets.UTF_8);
        position = stringLimit;
        if (position < limit) {
            position++;
        }
        return string;
    }
}
