package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named channels of events that observers follow along their lifecycle. A channel is made on
 * first use; every caller of the same name gets the same channel.
 */
public final class StateEventBus {

    private static final Map<String, MutableLiveData<?>> CHANNELS = new ConcurrentHashMap<>();

    private StateEventBus() {
    }

    /**
     * How a channel treats an observer that comes after events were sent.
     */
    public enum BusMode {
        /**
         * The observer hears only events sent after it started observing.
         */
        SINGLE,
        /**
         * The observer also hears the latest event sent before.
         */
        STICKY
    }

    /**
     * The channel of the name; the mode applies when the channel is made.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> MutableLiveData<T> get(String key, Class<T> type, BusMode mode) {
        MutableLiveData<?> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = mode == BusMode.STICKY ? new MutableLiveData<T>() : new SingleChannel<T>();
            CHANNELS.put(key, channel);
        }
        return (MutableLiveData<T>) channel;
    }

    /**
     * A channel whose observers skip the event that was current when they started observing.
     */
    private static final class SingleChannel<T> extends MutableLiveData<T> {
        private int version;

        private final Map<Observer<? super T>, SkippingObserver<T>> foreverWrappers = new ConcurrentHashMap<>();

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            super.observe(owner, new SkippingObserver<>(observer, version, this));
        }

        @Override
        public void observeForever(@NonNull Observer<? super T> observer) {
            SkippingObserver<T> wrapper = new SkippingObserver<>(observer, version, this);
            foreverWrappers.put(observer, wrapper);
            super.observeForever(wrapper);
        }

        @Override
        public void removeObserver(@NonNull Observer<? super T> observer) {
            SkippingObserver<T> wrapper = foreverWrappers.remove(observer);
            super.removeObserver(wrapper != null ? wrapper : observer);
        }
    }

    private static final class SkippingObserver<T> implements Observer<T> {
        private final Observer<? super T> observer;

        private final int startVersion;

        private final SingleChannel<T> channel;

        SkippingObserver(Observer<? super T> observer, int startVersion, SingleChannel<T> channel) {
            this.observer = observer;
            this.startVersion = startVersion;
            this.channel = channel;
        }

        @Override
        public void onChanged(T value) {
            if (channel.version > startVersion) {
                observer.onChanged(value);
            }
        }
    }
}
