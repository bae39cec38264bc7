/*
 * Holds static notify methods for player events that all have empty bodies, so every call returns
 * at once with no effect.
 */
package unnamed;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * 监听回调的空默认实现。
 */
public final class EventListenerNotifier {

    /**
     * Any arguments are accepted, null included, since the body never uses them.
     */
    public static void notifyPlayerStateChanged(Player.PlayerEventListener playerEventListener) {
    }

    public static void notifyPositionDiscontinuity(Player.PlayerEventListener playerEventListener, int i) {
    }

    public static void notifyTracksChanged(Player.PlayerEventListener playerEventListener, TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
    }

    public static void notifyPlayerError(Player.PlayerEventListener playerEventListener, PlaybackParameters playbackParameters) {
    }

    public static void notifyTimelineChanged(Player.PlayerEventListener playerEventListener, Timeline timeline, Object obj, int i) {
    }

    public static void notifyLoadingChanged(Player.PlayerEventListener playerEventListener, boolean z) {
    }

    public static void notifyRepeatModeChanged(Player.PlayerEventListener playerEventListener, int i) {
    }
}
