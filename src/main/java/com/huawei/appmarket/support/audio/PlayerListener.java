package com.huawei.appmarket.support.audio;

import unnamed.AppInfo2;

/**
 * Events of the audio player, as AudioPlayer reports them and AudioPlayerManager fans them out.
 */
public interface PlayerListener {

    /**
     * An item started playing.
     */
    void onStartPlay(AppInfo2 item);

    /**
     * The item is ready; reserve is its duration in ms.
     */
    void onPrepared(int reserve);

    void onPause();

    void onProgress(int currentPosition, int duration);

    /**
     * Buffered part of the item in percent.
     */
    void onBuffer(int progress);

    /**
     * The item played to its end.
     */
    void onComplete();

    void onError(int errorCode, String errorMsg);
}
