package unnamed;

import com.google.android.exoplayer2.PlaybackParameters;

/**
 * Tracks the media time of playback.
 */
public interface MediaClock {

    long getPositionUs();

    /**
     * Sets the parameters and returns those in use, which may differ from the ones asked for.
     */
    PlaybackParameters setPlaybackParameters(PlaybackParameters playbackParameters);

    PlaybackParameters getPlaybackParameters();
}
