package unnamed;

/**
 * Position and seeking of a player, answered from the library player it wraps.
 */
public abstract class BasePlayer {

    protected abstract com.google.android.exoplayer2.Player getPlayer();

    /**
     * Position in ms.
     */
    public long getCurrentPosition() {
        return getPlayer().getCurrentPosition();
    }

    public void seekTo(long positionMs) {
        getPlayer().seekTo(positionMs);
    }
}
