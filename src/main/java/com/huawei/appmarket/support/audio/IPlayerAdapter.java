package com.huawei.appmarket.support.audio;

import unnamed.AppInfo2;
import unnamed.AudioPlayerManager;
import unnamed.IPlayer;

/**
 * Passes the audio player's events on to an IPlayer (a view showing the playback). Two adapters
 * are equal when they wrap the same IPlayer, so removing one built for that IPlayer removes the
 * registered one.
 */
public final class IPlayerAdapter implements PlayerListener {

    /**
     * State given to onStateChange when an item starts or is prepared.
     */
    public static final int STATE_PLAYING = 1;

    /**
     * State given to onStateChange when the item is paused.
     */
    public static final int STATE_PAUSED = 0;

    private final IPlayer player;

    public IPlayerAdapter(IPlayer player) {
        this.player = player;
    }

    @Override
    public void onStartPlay(AppInfo2 item) {
        player.onMediaChanged(AudioPlayerManager.getInstance().getCurrentMedia());
        player.onStateChange(STATE_PLAYING);
    }

    @Override
    public void onPrepared(int reserve) {
        player.onStateChange(STATE_PLAYING);
    }

    @Override
    public void onPause() {
        player.onStateChange(STATE_PAUSED);
        player.onPause();
    }

    @Override
    public void onProgress(int currentPosition, int duration) {
        player.onProgress(currentPosition, duration);
    }

    @Override
    public void onBuffer(int progress) {
        player.onBufferUpdate(progress);
    }

    @Override
    public void onComplete() {
        player.onStop();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        player.onError(errorCode, errorMsg);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IPlayerAdapter && ((IPlayerAdapter) obj).player == player;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(player);
    }
}
