package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * The audio player's event interfaces, in the form AudioPlayer implements them. q9 feeds them
 * from ExoPlayer's Player.Listener.
 */
public interface h9 {

    /**
     * Seeks to positionMs (ms) in the window at windowIndex.
     */
    void a(int windowIndex, long positionMs);

    /**
     * The index of the current window.
     */
    int c();

    /**
     * The buffered position in ms; -9223372036854775807 (C.TIME_UNSET) when unknown.
     */
    long e();

    /**
     * The duration of the current window in ms; -9223372036854775807 (C.TIME_UNSET) when unknown.
     */
    long g();

    /**
     * The current timeline.
     */
    r9 h();

    /**
     * Player events: a(boolean) loading changed, a(boolean, int) play-when-ready or playback state
     * changed (states as in ExoPlayer: 1 idle, 2 buffering, 3 ready, 4 ended), a(error) playback
     * error, a() a seek was processed.
     */
    interface c {

        void a(boolean isLoading);

        void a(boolean playWhenReady, int playbackState);

        void a(ExoPlaybackException error);

        void a();
    }

    /**
     * c with every event ignored, for listeners that want only some of them.
     */
    abstract class b implements c {

        @Override
        public void a(boolean isLoading) {
        }

        @Override
        public void a(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void a(ExoPlaybackException error) {
        }

        @Override
        public void a() {
        }
    }
}
