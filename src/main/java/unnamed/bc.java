package unnamed;

/**
 * The fields of one MPEG audio frame header: a version, b mime type, c frame size in bytes,
 * d sample rate, e channel count, f bitrate in bits per second, g samples per frame. Filled by
 * a(int) from the four header bytes.
 */
public final class bc {
    private static final String[] MIME_TYPE_BY_LAYER = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    private static final int[] SAMPLING_RATE_V1 = {44100, 48000, 32000};
    private static final int[] BITRATE_V1_L1 = {32000, 64000, 96000, 128000, 160000, 192000, 224000,
        256000, 288000, 320000, 352000, 384000, 416000, 448000};
    private static final int[] BITRATE_V2_L1 = {32000, 48000, 56000, 64000, 80000, 96000, 112000,
        128000, 144000, 160000, 176000, 192000, 224000, 256000};
    private static final int[] BITRATE_V1_L2 = {32000, 48000, 56000, 64000, 80000, 96000, 112000,
        128000, 160000, 192000, 224000, 256000, 320000, 384000};
    private static final int[] BITRATE_V1_L3 = {32000, 40000, 48000, 56000, 64000, 80000, 96000,
        112000, 128000, 160000, 192000, 224000, 256000, 320000};
    private static final int[] BITRATE_V2 = {8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000,
        80000, 96000, 112000, 128000, 144000, 160000};

    public int a;
    public String b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;

    /**
     * Fills the fields from a frame header; returns false (fields unchanged) when the int is not a
     * valid header.
     */
    public boolean a(int header) {
        if ((header & 0xFFE00000) != 0xFFE00000) {
            return false;
        }
        int version = (header >>> 19) & 3;
        int layer = (header >>> 17) & 3;
        int bitrateIndex = (header >>> 12) & 15;
        int samplingRateIndex = (header >>> 10) & 3;
        if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || samplingRateIndex == 3) {
            return false;
        }
        int sampleRate = SAMPLING_RATE_V1[samplingRateIndex];
        if (version == 2) {
            sampleRate /= 2;
        } else if (version == 0) {
            sampleRate /= 4;
        }
        int padding = (header >>> 9) & 1;
        int bitrate;
        int frameSize;
        int samplesPerFrame;
        if (layer == 3) {
            bitrate = version == 3 ? BITRATE_V1_L1[bitrateIndex - 1] : BITRATE_V2_L1[bitrateIndex - 1];
            frameSize = (12 * bitrate / sampleRate + padding) * 4;
            samplesPerFrame = 384;
        } else {
            if (version == 3) {
                bitrate = layer == 2 ? BITRATE_V1_L2[bitrateIndex - 1] : BITRATE_V1_L3[bitrateIndex - 1];
                samplesPerFrame = 1152;
                frameSize = 144 * bitrate / sampleRate + padding;
            } else {
                bitrate = BITRATE_V2[bitrateIndex - 1];
                samplesPerFrame = layer == 1 ? 576 : 1152;
                frameSize = (layer == 1 ? 72 : 144) * bitrate / sampleRate + padding;
            }
        }
        this.a = version;
        this.b = MIME_TYPE_BY_LAYER[3 - layer];
        this.c = frameSize;
        this.d = sampleRate;
        this.e = ((header >> 6) & 3) == 3 ? 1 : 2;
        this.f = bitrate;
        this.g = samplesPerFrame;
        return true;
    }
}
