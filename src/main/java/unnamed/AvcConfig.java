/*
 * Parses an AVC decoder configuration record into its NAL length-field size, the sequence and
 * picture parameter sets as NAL units, and the width, height and pixel aspect ratio taken from the
 * first SPS. parse reads the fields in stream order and calls readLengthPrefixedBytes once per
 * parameter set.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;
import java.util.List;

public final class AvcConfig {

    /**
     * All SPS buffers come first, then all PPS buffers, so index 0 is the first SPS whenever at
     * least one exists.
     */
    public final List<byte[]> configBuffers;

    public final int nalLengthSize;

    public final int width;

    public final int height;

    public final float pixelAspectRatio;

    public AvcConfig(List<byte[]> configBuffers, int nalLengthSize, int width,
                     int height, float pixelAspectRatio) {
        this.configBuffers = configBuffers;
        this.nalLengthSize = nalLengthSize;
        this.width = width;
        this.height = height;
        this.pixelAspectRatio = pixelAspectRatio;
    }

    public static AvcConfig parse(ByteReader2 data) throws ParserException {
        try {
            // Skips the four leading header bytes of the record.
            data.skipBytes(4);
            // The low two bits plus one give the length-field size; for example, a byte of 0xFF
            // gives 4. A size of 3 is rejected.
            int nalLengthSize = (data.readUnsignedByte() & 0x03) + 1;
            if (nalLengthSize == 3) {
                throw new IllegalStateException();
            }
            List<byte[]> configBuffers = new ArrayList<>();
            // Only the low five bits count; for example, 0xE1 means one SPS.
            int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
            for (int i = 0; i < numSequenceParameterSets; i++) {
                configBuffers.add(readLengthPrefixedBytes(data));
            }
            // The PPS count uses the whole byte.
            int numPictureParameterSets = data.readUnsignedByte();
            for (int i = 0; i < numPictureParameterSets; i++) {
                configBuffers.add(readLengthPrefixedBytes(data));
            }

            // These defaults (-1 for size, ratio 1) remain when the record contains no SPS.
            int width = -1;
            int height = -1;
            float pixelWidthHeightRatio = 1;

            if (numSequenceParameterSets > 0) {
                byte[] sps = configBuffers.get(0);
                SpsParser.SpsData spsData =
                        SpsParser.parseSps(configBuffers.get(0), nalLengthSize,
                                sps.length);
                width = spsData.width;
                height = spsData.height;
                pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
            }
            return new AvcConfig(configBuffers, nalLengthSize, width, height, pixelWidthHeightRatio);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
        }
    }

    /**
     * Reads a 16-bit length and then advances past that many bytes; for example, a length of
     * 0x0010 takes the next 16 bytes and wraps them as one NAL unit.
     */
    public static byte[] readLengthPrefixedBytes(ByteReader2 data) {
        int length = data.readUnsignedShort();
        int offset = data.getPosition();
        data.skipBytes(length);
        return NalUnitFactory.buildNalUnit(data.data, offset, length);
    }

}
