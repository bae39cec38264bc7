package unnamed;

import com.google.android.exoplayer2.util.NalUnitUtil;

/**
 * Reads an H.264 sequence parameter set (SPS) NAL unit through the player library's NAL unit
 * parser.
 */
public final class SpsParser {

    private SpsParser() {
    }

    /**
     * Parses the SPS NAL unit in data between offset and limit.
     */
    public static SpsData parseSps(byte[] data, int offset, int limit) {
        return new SpsData(NalUnitUtil.parseSpsNalUnit(data, offset, limit));
    }

    /**
     * The picture facts of an SPS.
     */
    public static final class SpsData {
        public final int width;
        public final int height;
        public final float pixelWidthHeightRatio;

        SpsData(NalUnitUtil.SpsData sps) {
            this.width = sps.width;
            this.height = sps.height;
            this.pixelWidthHeightRatio = sps.pixelWidthHeightRatio;
        }
    }
}
