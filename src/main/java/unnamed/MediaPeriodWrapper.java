package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;

/**
 * Wraps and manages a media period.
 */
public final class MediaPeriodWrapper implements PlaybackPeriod, PlaybackPeriod.Callback {

    /**
     * Callback to be informed when preparing the wrapped period has failed.
     */
    public interface PrepareErrorListener {

        /**
         * Called if preparing the wrapped period fails.
         *
         * @param mediaPeriodId           Identifies the media period for which loading failed.
         * @param exception               The exception that occurred when preparing the media period.
         */
        void onPrepareError(PeriodSource.PeriodId mediaPeriodId, IOException exception);

    }

    public final PeriodSource mediaSource;
    public final PeriodSource.PeriodId mediaPeriodId;
    public final Allocator allocator;

    public PlaybackPeriod mediaPeriod;
    public PlaybackPeriod.Callback callback;
    public long startPositionUs;
    public long seekOverrideUs;
    public boolean errorReported;
    @Nullable
    public PrepareErrorListener errorListener;

    public MediaPeriodWrapper(PeriodSource mediaSource, PeriodSource.PeriodId id, Allocator allocator, long offsetUs) {
        this.mediaPeriodId = id;
        this.allocator = allocator;
        this.mediaSource = mediaSource;
        this.startPositionUs = offsetUs;
        // Long.MIN_VALUE + 1 marks "no seek override". Every comparison in this class tests
        // against this value.
        this.seekOverrideUs = -9223372036854775807L;
    }

    /**
     * Creates the wrapped period from the source.
     * <p>
     * If {@link #prepare(PlaybackPeriod.Callback, long)} was already called, the new period is
     * prepared with this wrapper as its callback.
     *
     * @param id The media period identifier for the wrapped period.
     */
    public void createMediaPeriod(PeriodSource.PeriodId id) {
        // A seek override, if set, takes precedence over the constructor start position.
        long position = resolveStartPosition(startPositionUs);
        mediaPeriod = mediaSource.createPeriod(id, allocator, position);
        // prepare may come before or after creation. Whichever of the two happens second prepares
        // the wrapped period.
        if (callback != null) {
            mediaPeriod.prepare(this, position);
        }
    }

    // MediaPeriod implementation.

    @Override
    public void prepare(PlaybackPeriod.Callback callback, long offsetUs) {
        // offsetUs is not used. The wrapped period is prepared at the resolved start position
        // instead.
        this.callback = callback;
        if (mediaPeriod != null) {
            // If the period does not exist yet, preparation is deferred until createMediaPeriod.
            mediaPeriod.prepare(this, resolveStartPosition(startPositionUs));
        }
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        // Without a listener, errors are rethrown. With one, only the first error is reported and
        // all later ones are swallowed.
        try {
            if (mediaPeriod != null) {
                mediaPeriod.maybeThrowPrepareError();
            } else {
                // Before the period is created, errors come from the source itself.
                mediaSource.maybeThrowSourceError();
            }
        } catch (IOException e) {
            PrepareErrorListener listener = errorListener;
            if (listener == null) {
                throw e;
            }
            if (!errorReported) {
                errorReported = true;
                listener.onPrepareError(mediaPeriodId, e);
            }
        }
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        // This and the following delegating methods require createMediaPeriod to have run first.
        // Otherwise mediaPeriod is null.
        return mediaPeriod.getTrackGroups();
    }

    @Override
    public long selectTracks(SelectedTrack[] selections, boolean[] mayRetainStreamFlags,
                             SampleStreamSlot[] streams, boolean[] streamResetFlags, long positionUs) {
        // The override is used once, and only when the caller asks for the start position. With
        // start 0 and override 5000000, the first call with 0 uses 5000000 and the next call uses
        // 0.
        if (seekOverrideUs != -9223372036854775807L && positionUs == startPositionUs) {
            positionUs = seekOverrideUs;
            seekOverrideUs = -9223372036854775807L;
        }
        return mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public long readDiscontinuity() {
        return mediaPeriod.readDiscontinuity();
    }

    @Override
    public long seekToUs(long positionUs) {
        return mediaPeriod.seekToUs(positionUs);
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParams parameters) {
        return mediaPeriod.getAdjustedSeekPositionUs(positionUs, parameters);
    }

    @Override
    public long getBufferedPositionUs() {
        return mediaPeriod.getBufferedPositionUs();
    }

    @Override
    public long getNextLoadPositionUs() {
        return mediaPeriod.getNextLoadPositionUs();
    }

    @Override
    public boolean continueLoading(long positionUs) {
        // Returns false instead of delegating while no period exists.
        return mediaPeriod != null && mediaPeriod.continueLoading(positionUs);
    }

    @Override
    public void onContinueLoadingRequested(PlaybackPeriod source) {
        // The wrapper, not the inner period, is reported as the source, so callers only ever see
        // this object.
        callback.onContinueLoadingRequested(this);
    }

    // MediaPeriod.Callback implementation.

    @Override
    public void onPrepared(PlaybackPeriod mediaPeriod) {
        callback.onPrepared(this);
    }

    // Internal logic.

    public void releaseMediaPeriod() {
        if (mediaPeriod != null) {
            mediaSource.releasePeriod(mediaPeriod);
        }
    }

    /**
     * Sets a position to use instead of the start position when the period is created or
     * prepared, and for the next track selection at the start position.
     *
     * @param seekOverrideUs The seek position override in microseconds.
     */
    public void setSeekOverride(long seekOverrideUs) {
        this.seekOverrideUs = seekOverrideUs;
    }

    /**
     * Get the start position passed to the constructor.
     */
    public long getStartPositionUs() {
        return startPositionUs;
    }

    public final long resolveStartPosition(long positionUs) {
        // Returns the seek override when one is set, otherwise the given position.
        return seekOverrideUs != -9223372036854775807L ? seekOverrideUs : positionUs;
    }

}
