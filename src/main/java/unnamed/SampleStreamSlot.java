package unnamed;

import com.google.android.exoplayer2.source.SampleStream;

/**
 * A stream of samples of one selected track, read by its renderer: the player library's sample
 * stream.
 */
public interface SampleStreamSlot extends SampleStream {
}
