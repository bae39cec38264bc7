package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/**
 * A buffer holding one metadata sample for decoding: the player library's decoder input buffer
 * (data, timeUs and the sample flags) with the offset of subsample times.
 */
public class MetadataBuffer extends DecoderInputBuffer {

    /**
     * Added to the times of subsamples (as of ID3 frames in a TS stream) to give their times.
     */
    public long subsampleOffsetUs;

    public MetadataBuffer() {
        super(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL);
    }
}
