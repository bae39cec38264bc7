/*
 * Provides a process-wide event bus of named MutableLiveData channels, kept in one shared map
 * behind Holder.INSTANCE. get and getChannel create a channel the first time a name is used, and
 * every lookup then updates that channel's sticky flag and bus mode. Both observe paths wrap the
 * observer in an ObserverWrapper that records the channel version at subscription. This lets a
 * value set before the subscription be dropped unless the channel is sticky. observerMap tracks
 * wrappers by key, so removing a raw observer also removes its wrappers, and in SINGLE mode a new
 * registration under the same key replaces the old one.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiveEventBus {

    public enum BusMode {
        NORMAL, SINGLE
    }

    /**
     * Keyed by channel name; the concurrent map lets getChannel create channels from several
     * threads without extra locking.
     */
    public final Map<String, StickyLiveData<Object>> channels = new ConcurrentHashMap<>();

    public static class Holder {
        public static final LiveEventBus INSTANCE = new LiveEventBus();

        public static LiveEventBus getInstance() {
            return INSTANCE;
        }
    }

    public static LiveEventBus getInstance() {
        return Holder.getInstance();
    }

    public LiveEventBus() {
    }

    public static MutableLiveData<Object> get(@NonNull String name) {
        return getInstance()
                .getChannel(name, Object.class, false, BusMode.NORMAL);
    }

    public static <T> MutableLiveData<T> get(@NonNull String name, Class<T> type, BusMode bme) {
        return getInstance().getChannel(name, type, false, bme);
    }

    /**
     * The sticky argument overwrites the channel's flag on every call, and wrappers read it when
     * they are built, so the latest lookup decides stickiness for observers added afterwards. Both
     * get overloads pass false. The type parameter is only an unchecked cast: two lookups of one
     * name with different types return the same object.
     */
    public final <T> MutableLiveData<T> getChannel(@NonNull String name, Class<T> type, boolean sticky, BusMode bme) {
        if (!channels.containsKey(name)) {
            // putIfAbsent keeps the first instance if another thread created the channel between
            // the check and this line.
            channels.putIfAbsent(name, new StickyLiveData<>(name, bme));
        }
        StickyLiveData<Object> channel = channels.get(name);
        StickyLiveData.setSticky(channel, sticky);
        // SINGLE is one-way: once any lookup requests it, later NORMAL lookups keep it. For
        // example, get(n, T, SINGLE) followed by get(n) leaves the channel in SINGLE mode.
        if (bme == BusMode.SINGLE || StickyLiveData.getBusMode(channel) == BusMode.SINGLE) {
            StickyLiveData.setBusMode(channel, BusMode.SINGLE);
        } else {
            StickyLiveData.setBusMode(channel, bme);
        }
        return (MutableLiveData<T>) channels.get(name);
    }

    public static class StickyLiveData<T> extends MutableLiveData<T> {
        public String name;
        public boolean sticky;
        public BusMode busMode;
        public final Map<String, ObserverWrapper<? super T>> observerMap = new HashMap<>();
        public boolean hasValue = false;
        /**
         * Incremented by each setValue; wrappers compare it with their start version to tell new
         * values from ones that existed before they subscribed.
         */
        public int version = 0;

        public static boolean setSticky(StickyLiveData self, boolean sticky) {
            self.sticky = sticky;
            return sticky;
        }

        public static boolean isSticky(StickyLiveData self) {
            return self.sticky;
        }

        public static boolean setHasValue(StickyLiveData self, boolean hasValue) {
            self.hasValue = hasValue;
            return hasValue;
        }

        public static BusMode getBusMode(StickyLiveData self) {
            return self.busMode;
        }

        public static BusMode setBusMode(StickyLiveData self, BusMode busMode) {
            self.busMode = busMode;
            return busMode;
        }

        public static boolean hasValueSet(StickyLiveData self) {
            return self.hasValue;
        }

        public StickyLiveData(String name, BusMode bme) {
            this.name = name;
            this.busMode = bme;
        }

        @Override
        public void observeForever(@NonNull Observer<? super T> observer) {
            // Every observeForever on a channel uses the same key, the channel name, so a later
            // forever observer takes over the map entry of the earlier one.
            ObserverWrapper<T> wrapper = new ObserverWrapper<>(observer, name, this, busMode);
            addObserver(name, wrapper);
            super.observeForever(wrapper);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            // Keying by owner lets one entry per lifecycle owner coexist, which relies on
            // owner.toString() differing between owners.
            String key = name + owner.toString();
            ObserverWrapper<T> wrapper = new ObserverWrapper<T>(observer, key, this, busMode);
            addObserver(key, wrapper);
            super.observe(owner, wrapper);
        }

        public final void addObserver(String key, ObserverWrapper<? super T> wrapper) {
            if (observerMap.containsKey(key)) {
                ObserverWrapper<? super T> existing = observerMap.get(key);
                if (existing != null) {
                    // Re-registering a key with a different bus mode is rejected. With the same
                    // mode the new wrapper replaces the map entry, and in SINGLE mode the old
                    // wrapper is also unsubscribed, so only one delivery path remains.
                    if (ObserverWrapper.getBusMode(existing) != ObserverWrapper.getBusMode(wrapper)) {
                        throw new IllegalArgumentException("Cannot add the same observer with different observerType");
                    }
                    if (busMode == BusMode.SINGLE) {
                        removeObserver(existing);
                    }
                }
            }
            observerMap.put(key, wrapper);
        }

        @Override
        public void removeObserver(@NonNull Observer<? super T> observer) {
            // A raw observer is only ever registered through its wrapper, so its wrappers are
            // found by identity in observerMap, and each one is unsubscribed and dropped.
            if (!(observer instanceof ObserverWrapper)) {
                Iterator<Map.Entry<String, ObserverWrapper<? super T>>> it = observerMap.entrySet().iterator();
                while (it.hasNext()) {
                    ObserverWrapper<? super T> wrapper = it.next().getValue();
                    if (wrapper != null && wrapper.observer == observer) {
                        it.remove();
                        super.removeObserver(wrapper);
                    }
                }
            }
            // For a raw observer, LiveData ignores this call because that observer was never
            // registered directly; for a wrapper, this is the actual unsubscription.
            super.removeObserver(observer);
            if (observer instanceof ObserverWrapper) {
                observerMap.remove(ObserverWrapper.getName((ObserverWrapper) observer));
            }
        }

        @Override
        public void setValue(T value) {
            hasValue = true;
            version++;
            super.setValue(value);
        }

        @Override
        public void postValue(T value) {
            // Only hasValue is set here; the version is bumped when LiveData later delivers the
            // posted value through setValue on the main thread.
            hasValue = true;
            super.postValue(value);
        }
    }

    /**
     * Filters calls to the wrapped observer by comparing the channel's current version with the
     * version captured at construction.
     */
    public static class ObserverWrapper<T> implements Observer<T> {
        public String name;
        public Observer<? super T> observer;
        public volatile BusMode busMode;
        public StickyLiveData<T> stickyLiveData;
        public int startVersion;

        public static String getName(ObserverWrapper self) {
            return self.name;
        }

        public static BusMode getBusMode(ObserverWrapper self) {
            return self.busMode;
        }

        public ObserverWrapper(Observer<? super T> observer, String name, StickyLiveData<T> stickyLiveData, BusMode bme) {
            this.observer = observer;
            this.stickyLiveData = stickyLiveData;
            // A non-sticky observer ignores the value that was set before it subscribed
            this.startVersion = StickyLiveData.isSticky(stickyLiveData) ? -1 : stickyLiveData.version;
            this.busMode = bme;
            this.name = name;
        }

        @Override
        public void onChanged(@Nullable T t) {
            // Example: a non-sticky wrapper created at version 3 ignores LiveData's immediate
            // replay of that value (3 > 3 fails) and forwards the next setValue (version 4). A
            // sticky wrapper starts at -1, so the replay passes once any value has been set.
            if (StickyLiveData.hasValueSet(stickyLiveData) && stickyLiveData.version > startVersion
                    && this.observer != null) {
                observer.onChanged(t);
            }
        }
    }
}
