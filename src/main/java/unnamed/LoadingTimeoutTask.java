/*
 * A timer task that, when it fires, reports error 10008 (passed as both arguments) to the listener
 * if the player is still buffering. Player and listener are held weakly, so if either has been
 * collected, run reports nothing.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public final class LoadingTimeoutTask extends TimerTask {
    public WeakReference<ExoMediaPlayer> playerRef;
    public WeakReference<ErrorSink> listenerRef;

    public LoadingTimeoutTask(ExoMediaPlayer player, ErrorSink listener) {
        playerRef = new WeakReference<>(player);
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void run() {
        ExoMediaPlayer player = playerRef != null ? playerRef.get() : null;
        if (player != null && player.isBuffering()) {
            VideoLogger.LOG.i("LoadingTimerTask", "Exo Loading Error");
            ErrorSink listener = listenerRef != null ? listenerRef.get() : null;
            if (listener != null) {
                listener.onError(10008, 10008);
            }
        }
    }
}
