package unnamed;

/**
 * Receives what a PlaybackController reports about a play() call or, when set as its standing
 * callback, about playback in general. No playback controller is made in this app, so nothing is
 * reported yet.
 */
public interface PlaybackCallback {
}
