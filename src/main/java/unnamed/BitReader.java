/*
 * Tracks a read position over a fixed byte array as a byte index plus a bit offset from 0 to 7.
 * readBits and readBit advance through skipBits, and skip jumps to an absolute bit position; each
 * move ends in checkInvariants, which allows the position to equal the end only at offset 0.
 */
package unnamed;

// Reads bits starting from the least significant bit of each byte.
public final class BitReader {
    public int bitOffset;
    public int bytePosition;
    public final byte[] data;
    public final int limit;

    public BitReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int readBits(int numBits) {
        // Example: with bitOffset 5 and numBits 6, the first byte supplies 3 bits (mask 255 >> 5 =
        // 7), and the loop ORs the next byte in shifted left by 3.
        int firstByteReadSize = Math.min(8 - this.bitOffset, numBits);
        int returnValue = ((this.data[this.bytePosition] & 255) >> this.bitOffset) & (255 >> (8 - firstByteReadSize));
        int bytePosition = this.bytePosition + 1;
        while (firstByteReadSize < numBits) {
            returnValue |= (this.data[bytePosition] & 255) << firstByteReadSize;
            firstByteReadSize += 8;
            bytePosition++;
        }
        // The loop can OR in up to 7 bits beyond numBits from the last byte. This mask keeps only
        // the low numBits, for example 63 for 6 bits.
        int returnValue2 = returnValue & (-1 >>> (32 - numBits));
        skipBits(numBits);
        return returnValue2;
    }

    public void skipBits(int numBits) {
        this.bytePosition += numBits / 8;
        // Adds the bits left over after whole bytes, carrying into the next byte. Example: offset
        // 6 plus 3 bits gives one more byte at offset 1.
        this.bitOffset += numBits - ((numBits / 8) * 8);
        if (this.bitOffset > 7) {
            this.bytePosition++;
            this.bitOffset -= 8;
        }
        checkInvariants();
    }

    // Moves to the given bit position, counted from the start of the data.
    public void skip(int position) {
        this.bytePosition = position / 8;
        this.bitOffset = position - (this.bytePosition * 8);
        checkInvariants();
    }

    public boolean readBit() {
        boolean returnValue = (((this.data[this.bytePosition] & 255) >> this.bitOffset) & 1) == 1;
        skipBits(1);
        return returnValue;
    }

    public final void checkInvariants() {
        boolean valid = this.bytePosition >= 0 && (this.bytePosition < this.limit || (this.bytePosition == this.limit && this.bitOffset == 0));
        Preconditions.checkState(valid);
    }

    public int getBitPosition() {
        return (this.bytePosition * 8) + this.bitOffset;
    }
}
