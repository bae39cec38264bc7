package unnamed;

import com.google.android.exoplayer2.extractor.SeekMap;

/**
 * Seek maps of the audio extractors that also map a byte position back to its time.
 */
public final class SeekMapTimes {

    private SeekMapTimes() {
    }

    /**
     * A seek map that gives the time of a byte position and the first byte position after the
     * audio data (-1 when not known).
     */
    public interface TimeProvider extends SeekMap {

        long getTimeUs(long position);

        long getMinPosition();
    }
}
