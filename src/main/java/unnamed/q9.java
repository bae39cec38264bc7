package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;

/**
 * The audio player: an ExoPlayer under the short names AudioPlayer calls. Playback states are
 * ExoPlayer's (1 idle, 2 buffering, 3 ready, 4 ended).
 */
public final class q9 {

    private final ExoPlayer player;

    public q9(ExoPlayer player) {
        this.player = player;
    }

    /**
     * Current position in ms.
     */
    public long i() {
        return player.getCurrentPosition();
    }

    /**
     * Playback state.
     */
    public int n() {
        return player.getPlaybackState();
    }

    /**
     * Buffered part of the item in percent.
     */
    public int j() {
        return player.getBufferedPercentage();
    }

    /**
     * Whether playback proceeds once the player is ready.
     */
    public boolean m() {
        return player.getPlayWhenReady();
    }

    /**
     * Duration in ms, 0 while unknown.
     */
    public long g() {
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    public void a(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    /**
     * Stops playback; with reset the media source is dropped too, so the next play opens it anew.
     */
    public void b(boolean reset) {
        player.stop();
        if (reset) {
            player.clearMediaItems();
        }
    }

    public void o() {
        player.release();
    }

    public void a(long positionMs) {
        player.seekTo(positionMs);
    }

    public void a(SeekParameters seekParameters) {
        player.setSeekParameters(seekParameters);
    }

    /**
     * Prepares the player with the source; playback starts once it is ready and set to play.
     */
    public void a(bh mediaSource) {
        player.setMediaSource(mediaSource.getSource());
        player.prepare();
    }

    public void a(final h9.c listener) {
        player.addListener(new Player.Listener() {
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                listener.a(isLoading);
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                listener.a(playWhenReady, player.getPlaybackState());
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                listener.a(player.getPlayWhenReady(), playbackState);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                listener.a(error instanceof ExoPlaybackException ? (ExoPlaybackException) error
                    : ExoPlaybackException.createForUnexpected(new RuntimeException(error), error.errorCode));
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition,
                int reason) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    listener.a();
                }
            }
        });
    }
}
