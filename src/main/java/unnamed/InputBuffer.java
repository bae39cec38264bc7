package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/**
 * An input buffer of the asynchronous decoder: the player library's decoder input buffer (data,
 * timeUs and the sample flags).
 */
public class InputBuffer extends DecoderInputBuffer {

    /**
     * @param bufferReplacementMode one of DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_*.
     */
    public InputBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
