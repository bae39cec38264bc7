package unnamed;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * A media player as the video view drives it: setDataSource creates the player, prepareMediaSource
 * builds the source for a url and attachOutputs starts preparing it. Events go to the listener set
 * with setPlayerListener.
 */
public abstract class MediaPlayer2 implements SurfacePlayer {

    private MediaPlayerListener playerListener;

    public MediaPlayerListener getPlayerListener() {
        return playerListener;
    }

    public void setPlayerListener(MediaPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Creates the underlying player; value is the user agent for network requests (null for the
     * default one).
     */
    public abstract void setDataSource(String value);

    public abstract void prepareMediaSource(String url);

    public abstract void attachOutputs();

    public abstract void start();

    public abstract void pause();

    public abstract void seekTo(Long position);

    public abstract void release();

    /**
     * Position in ms.
     */
    public abstract int getCurrentPosition();

    public abstract long getDuration();

    public abstract long getBufferedPosition();

    public abstract Boolean isLive();

    /**
     * Whether playback is going or about to go (buffering or ready, and set to play).
     */
    public abstract boolean isPlayable();

    public abstract void setVolume(float volume);

    public abstract void setStereoVolume(float left, float right);

    public abstract void setRepeatEnabled(boolean enabled);

    /**
     * Called when a seek has been processed; seeking tells whether another one is pending.
     */
    public abstract void onSeekProcessed(Boolean seeking);

    @Override
    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    @Override
    public abstract void setSurface(Surface surface);
}
