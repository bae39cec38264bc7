/*
 * Parses one Ogg page header: the fixed 27-byte part is read, the segment table is then peeked,
 * and its lace values are summed into payloadSize. Each call resets every field first, so the
 * fields describe only the last page attempted. With quiet set, a short input, a wrong capture
 * pattern or a non-zero revision returns false instead of throwing.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageHeader {
    public static final int CAPTURE_PATTERN = EndOfStreamMarker.getIntegerCodeForString("OggS");

    public int revision;
    public int headerType;
    public long granulePosition;
    public int pageSegmentCount;
    public int headerSize;
    public int payloadSize;

    /**
     * 255 entries cover any pageSegmentCount, since that count is read as one unsigned byte.
     */
    public final int[] laceValues = new int[255];

    /**
     * 255 bytes hold both the 27-byte fixed header and a segment table of up to 255 entries.
     */
    public final ByteReader2 scratch = new ByteReader2(255);

    public void reset() {
        revision = 0;
        headerType = 0;
        granulePosition = 0;
        pageSegmentCount = 0;
        headerSize = 0;
        payloadSize = 0;
    }

    public boolean readPageHeader(ExtractorInput input, boolean quiet) throws IOException, InterruptedException {
        scratch.reset();
        reset();
        // A length of -1 means unknown and skips the size check; otherwise fewer than 27 bytes
        // left after the peek position fail at once, before any read.
        if (!(input.getLength() == -1 || (input.getLength() - input.getPeekPosition() >= 27))
                || !input.readFully(scratch.data, 0, 27, true)) {
            if (quiet) {
                return false;
            }
            throw new EOFException();
        }
        // The first four bytes are read big-endian and compared with the integer code built from
        // "OggS".
        if (scratch.readUnsignedInt() != CAPTURE_PATTERN) {
            if (quiet) {
                return false;
            }
            throw ParserException.createForMalformedContainer("expected OggS capture pattern at begin of page", null);
        }

        revision = scratch.readUnsignedByte();
        if (revision != 0) {
            if (quiet) {
                return false;
            }
            throw ParserException.createForMalformedContainer("unsupported bit stream revision", null);
        }
        headerType = scratch.readUnsignedByte();

        granulePosition = scratch.readLittleEndianLong();

        // These three fields are the Ogg stream serial number, page sequence number and checksum;
        // they are read only to move past them.
        scratch.readLittleEndianUnsignedInt(); // u32
        scratch.readLittleEndianUnsignedInt(); // u32
        scratch.readLittleEndianUnsignedInt(); // u32

        pageSegmentCount = scratch.readUnsignedByte();

        // For example, a page with 3 segments has a header of 27 + 3 = 30 bytes.
        headerSize = pageSegmentCount + 27;
        scratch.reset();
        // A peek, so the segment table bytes are not consumed by this call.
        input.peekFully(scratch.data, 0, pageSegmentCount);

        for (int i = 0; i < pageSegmentCount; i++) {
            laceValues[i] = scratch.readUnsignedByte();
            // For example, lace values 255, 255 and 10 give a payloadSize of 520.
            payloadSize += laceValues[i];
        }

        return true;
    }
}
