package unnamed;

import com.google.android.exoplayer2.text.SubtitleInputBuffer;

/**
 * A buffer holding one subtitle sample for decoding: the player library's subtitle input buffer
 * (data, timeUs, subsampleOffsetUs and the sample flags).
 */
public class SubtitleSampleBuffer extends SubtitleInputBuffer {

    public SubtitleSampleBuffer() {
        super();
    }
}
