package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A registry of observers by key. Subclasses dispatch to the registered observers in the order
 * they were registered; registering a key again replaces its observer.
 *
 * @param <T> observer type
 */
public abstract class AbstractSwitchRegistry<T> {

    public final Map<String, T> observers = new LinkedHashMap<>();

    /**
     * The same map under the name some dispatchers use.
     */
    public final Map<String, T> entries = observers;

    public void registerObserver(String key, T observer) {
        if (key == null || observer == null) {
            return;
        }
        synchronized (observers) {
            observers.put(key, observer);
        }
    }

    public void unregisterObserver(String key) {
        if (key == null) {
            return;
        }
        synchronized (observers) {
            observers.remove(key);
        }
    }
}
