package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Listener types of the video player (Player2): the callbacks ExoPlayer 2 gave its event
 * listeners, which Player2 delivers from the library's Player.Listener.
 */
public final class Player {

    private Player() {
    }

    /**
     * Player events. EventListenerNotifier holds the default (no-op) handling of each.
     */
    public interface PlayerEventListener {

        void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        /**
         * A seek has been applied: the position and state after it are known.
         */
        void onSeekProcessed();
    }

    /**
     * The form listeners register under with Player2.addListener.
     */
    public interface EventListener extends PlayerEventListener {
    }
}
