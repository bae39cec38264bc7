package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Guard timer of one audio item: started with the item's length plus a margin when it starts
 * playing and cancelled when it pauses or the list ends. If it fires, the item has played far
 * longer than it lasts (a stalled stream), and the player is paused so it does not keep the
 * wake lock and the service alive.
 */
public final class AudioPlayTimer {

    private static final String TAG = "AudioPlayTimer";

    private static final AudioPlayTimer INSTANCE = new AudioPlayTimer();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            Logger2.warn(TAG, "play timeout, pause");
            AudioPlayerManager.getInstance().pausePlayer();
        }
    };

    private AudioPlayTimer() {
    }

    public static AudioPlayTimer getInstance() {
        return INSTANCE;
    }

    /**
     * (Re)starts the timer; a running one is replaced.
     */
    public void start(long timeoutMs) {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutMs);
    }

    public void cancel() {
        handler.removeCallbacks(timeout);
    }
}
