package unnamed;

import java.util.Arrays;

/**
 * Buffers NAL units, keeping only those of the specified type.
 */
public final class NalUnitReader {

    /**
     * The type of the NAL unit to read
     */
    public final int type;

    /**
     * buffer holding the NAL unit data
     */
    public byte[] buffer;

    /** Sets up the reader to read NAL units of {@code type}. */
    public NalUnitReader(int type, int bufferInitialCapacity) {
        this.type = type;
        // Bytes 0 to 2 hold a 00 00 01 start code that stays in place; unit data is appended after
        // it.
        buffer = new byte[3 + bufferInitialCapacity];
        buffer[2] = 1;
    }

    public boolean isComplete() {
        return complete;
    }

    /** Indicates whether the reader is currently working on a NAL Unit with a relevant type. */
    public boolean started;
    /** Indicates whether the reader has just finished processing a NAL Unit with the correct type.*/
    public boolean complete;
    /** The length of the data currently in {@link #buffer}.*/
    public int length;

    /**
     * Leaves buffer and length as they are; the next matching startNalUnit resets length.
     */
    public void reset() {
        started = false;
        complete = false;
    }

    /**
     * Called continuously while the reader is processing a NAL Unit of the correct type.
     *
     * @param data The data array being searched.
     * @param offset The start offset of the NAL unit within {@code data}.
     * @param limit The end offset of the NAL unit within {@code data}.
     */
    public void appendData(byte[] data, int offset, int limit) {
        if (!started) {
            return;
        }

        int readLength = limit - offset;
        if (buffer.length < length + readLength) {
            // Doubles the needed size to limit reallocations. For example, length 100 plus 60 more
            // bytes with capacity 128 grows the buffer to 320.
            buffer = Arrays.copyOf(buffer, (length + readLength) * 2);
        }
        System.arraycopy(data, offset, buffer, length, readLength);
        length += readLength;
    }

    /**
     * Called when a NAL Unit with the correct type has started.
     *
     * @param nalUnitType Type of the NAL Unit.
     */
    public void startNalUnit(int nalUnitType) {
        // A unit still in progress must be ended before a new one starts.
        Preconditions.checkState(!started);
        started = nalUnitType == type;
        if (started) {
            // This is the start of the relevant NAL unit. Store it and indicate that we've started.
            length = 3;
            // A non-matching type leaves complete as it was.
            complete = false;
        }
    }

    /**
     * Called when a NAL Unit with the correct type has ended.
     *
     * @param discardPadding The length of the alignment zero bytes. 0, 1 or 2.
     * @return true if reached end of a NAL Unit; false otherwise.
     */
    public boolean endNalUnit(int discardPadding) {
        if (!started) {
            return false;
        }
        // Drops trailing zero padding. Length still counts the 3 start code bytes.
        length -= discardPadding;
        started = false;
        complete = true;
        return true;
    }
}
