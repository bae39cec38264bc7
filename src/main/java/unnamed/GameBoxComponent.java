package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In the game box host, tells list pages when its component is ready so that they load then.
 * The callbacks wait until {@link #notifyReady()}.
 */
@ComponentProvider(GameBoxComponent.class)
public class GameBoxComponent {

    /**
     * Told once the component is ready.
     */
    public interface Callback {
        default void onReady() {
        }
    }

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    private volatile boolean ready;

    public void addCallback(Callback callback) {
        if (callback == null) {
            return;
        }
        if (ready) {
            callback.onReady();
        } else {
            callbacks.add(callback);
        }
    }

    public void notifyReady() {
        ready = true;
        for (Callback callback : callbacks) {
            callback.onReady();
        }
        callbacks.clear();
    }
}
