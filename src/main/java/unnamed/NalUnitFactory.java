package unnamed;

import com.google.android.exoplayer2.util.CodecSpecificDataUtil;

/**
 * Makes NAL units with their start code, as codec configuration data takes them.
 */
public final class NalUnitFactory {

    private NalUnitFactory() {
    }

    /**
     * A copy of length bytes of data from offset, preceded by the NAL start code 00 00 00 01.
     */
    public static byte[] buildNalUnit(byte[] data, int offset, int length) {
        return CodecSpecificDataUtil.buildNalUnit(data, offset, length);
    }
}
