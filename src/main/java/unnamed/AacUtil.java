package unnamed;

import com.google.android.exoplayer2.util.MimeTypes;

/**
 * Reads the frame information of an audio sync frame that starts with the sync word 0x0B77
 * (AC-3, or E-AC-3 when the stream id is above 10).
 */
public final class AacUtil {

    private static final int[] SAMPLE_RATE_BY_FSCOD = {48000, 44100, 32000};

    private static final int[] CHANNEL_COUNT_BY_ACMOD = {2, 1, 2, 3, 3, 4, 4, 5};

    private static final int[] BLOCKS_PER_SYNCFRAME_BY_NUMBLKSCOD = {1, 2, 3, 6};

    private static final int[] BITRATE_BY_HALF_FRMSIZECOD = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160,
        192, 224, 256, 320, 384, 448, 512, 576, 640};

    private static final int[] SYNCFRAME_SIZE_WORDS_BY_HALF_FRMSIZECOD_44_1 = {69, 87, 104, 121, 139,
        174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};

    /** Samples per AC-3 sync frame. */
    private static final int AC3_SAMPLE_COUNT = 1536;

    private AacUtil() {
    }

    /** What one sync frame says about the stream. */
    public static final class AacConfig {
        public final String mimeType;
        public final int sampleRate;
        public final int channelCount;
        /** Size of the whole frame in bytes, sync word included. */
        public final int frameSize;
        /** Audio samples per channel in the frame. */
        public final int sampleCount;

        public AacConfig(String mimeType, int channelCount, int sampleRate, int frameSize, int sampleCount) {
            this.mimeType = mimeType;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.sampleCount = sampleCount;
        }
    }

    /**
     * Parses the header held from the start of the reader's array; the header fields are read most
     * significant bit first.
     */
    public static AacConfig parseFrameInfo(BitReader reader) {
        MsbReader data = new MsbReader(reader.data);
        data.skip(16 + 24); // sync word, then 24 bits up to the stream id
        int bsid = data.read(5);
        data.position = 16;
        if (bsid > 10) {
            data.skip(2 + 3); // strmtyp, substreamid
            int frameSize = (data.read(11) + 1) * 2;
            int fscod = data.read(2);
            int sampleRate;
            int audioBlocks;
            if (fscod == 3) {
                sampleRate = SAMPLE_RATE_BY_FSCOD[data.read(2)] / 2;
                audioBlocks = 6;
            } else {
                audioBlocks = BLOCKS_PER_SYNCFRAME_BY_NUMBLKSCOD[data.read(2)];
                sampleRate = SAMPLE_RATE_BY_FSCOD[fscod];
            }
            int acmod = data.read(3);
            int lfeon = data.read(1);
            return new AacConfig(MimeTypes.AUDIO_E_AC3, CHANNEL_COUNT_BY_ACMOD[acmod] + lfeon, sampleRate,
                frameSize, audioBlocks * 256);
        }
        data.skip(16); // crc1
        int fscod = data.read(2);
        int frmsizecod = data.read(6);
        data.skip(5 + 3); // bsid, bsmod
        int acmod = data.read(3);
        if ((acmod & 0x01) != 0 && acmod != 1) {
            data.skip(2); // cmixlev
        }
        if ((acmod & 0x04) != 0) {
            data.skip(2); // surmixlev
        }
        if (acmod == 2) {
            data.skip(2); // dsurmod
        }
        int lfeon = data.read(1);
        int sampleRate = fscod < SAMPLE_RATE_BY_FSCOD.length ? SAMPLE_RATE_BY_FSCOD[fscod] : -1;
        return new AacConfig(MimeTypes.AUDIO_AC3, CHANNEL_COUNT_BY_ACMOD[acmod] + lfeon, sampleRate,
            getSyncFrameSize(fscod, frmsizecod), AC3_SAMPLE_COUNT);
    }

    /** Frame size in bytes for the sample rate code and frame size code, or -1 if they are invalid. */
    public static int getSyncFrameSize(int fscod, int frmsizecod) {
        int halfFrmsizecod = frmsizecod / 2;
        if (fscod < 0 || fscod >= SAMPLE_RATE_BY_FSCOD.length || frmsizecod < 0
                || halfFrmsizecod >= SYNCFRAME_SIZE_WORDS_BY_HALF_FRMSIZECOD_44_1.length) {
            return -1;
        }
        int bitrate = BITRATE_BY_HALF_FRMSIZECOD[halfFrmsizecod];
        if (fscod == 1) {
            return 2 * (SYNCFRAME_SIZE_WORDS_BY_HALF_FRMSIZECOD_44_1[halfFrmsizecod] + (frmsizecod % 2));
        }
        // 48 kHz: 2 words per kbit/s; 32 kHz: 3 words per kbit/s. A word is two bytes.
        return fscod == 0 ? bitrate * 4 : bitrate * 6;
    }

    private static final class MsbReader {
        private final byte[] data;
        private int position;

        MsbReader(byte[] data) {
            this.data = data;
        }

        void skip(int bits) {
            position += bits;
        }

        int read(int bits) {
            int value = 0;
            for (int i = 0; i < bits; i++, position++) {
                value = (value << 1) | ((data[position >> 3] >> (7 - (position & 7))) & 1);
            }
            return value;
        }
    }
}
