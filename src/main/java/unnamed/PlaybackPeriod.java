package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;

/**
 * One period of media that is prepared, has its tracks selected and is loaded and read from.
 */
public interface PlaybackPeriod {

    /**
     * Told when the period is prepared and when it wants to load more.
     */
    interface Callback {

        void onPrepared(PlaybackPeriod mediaPeriod);

        void onContinueLoadingRequested(PlaybackPeriod source);
    }

    void prepare(Callback callback, long positionUs);

    void maybeThrowPrepareError() throws IOException;

    TrackGroupArray getTrackGroups();

    long selectTracks(SelectedTrack[] selections, boolean[] mayRetainStreamFlags,
                      SampleStreamSlot[] streams, boolean[] streamResetFlags, long positionUs);

    void discardBuffer(long positionUs, boolean toKeyframe);

    long readDiscontinuity();

    long seekToUs(long positionUs);

    long getAdjustedSeekPositionUs(long positionUs, SeekParams seekParameters);

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean continueLoading(long positionUs);

    void reevaluateBuffer(long positionUs);
}
