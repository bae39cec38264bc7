package unnamed;

import com.google.android.exoplayer2.PlaybackParameters;

/**
 * A media clock that runs from the given clock once started, at the speed of its playback
 * parameters.
 */
public final class StandaloneMediaClock implements MediaClock {

    private final Clock clock;
    private boolean started;
    private long baseUs;
    private long baseElapsedMs;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;

    public StandaloneMediaClock(Clock clock) {
        this.clock = clock;
    }

    public void start() {
        if (!started) {
            baseElapsedMs = clock.elapsedRealtime();
            started = true;
        }
    }

    public void stop() {
        if (started) {
            resetPosition(getPositionUs());
            started = false;
        }
    }

    public void resetPosition(long positionUs) {
        baseUs = positionUs;
        if (started) {
            baseElapsedMs = clock.elapsedRealtime();
        }
    }

    @Override
    public long getPositionUs() {
        long positionUs = baseUs;
        if (started) {
            long elapsedSinceBaseMs = clock.elapsedRealtime() - baseElapsedMs;
            if (playbackParameters.speed == 1f) {
                positionUs += elapsedSinceBaseMs * 1000L;
            } else {
                positionUs += playbackParameters.getMediaTimeUsForPlayoutTimeMs(elapsedSinceBaseMs);
            }
        }
        return positionUs;
    }

    @Override
    public PlaybackParameters setPlaybackParameters(PlaybackParameters playbackParameters) {
        // The position so far is kept at the old speed.
        if (started) {
            resetPosition(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
        return playbackParameters;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }
}
