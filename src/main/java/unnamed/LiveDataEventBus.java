package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Named event channels of the process: with(name) gives the same live data for the same name, so
 * a value set by one part reaches every observer of that name. The channels are those of
 * {@link StateEventBus} (mode SINGLE), so a value posted here reaches the observers that follow the
 * name there too.
 */
public final class LiveDataEventBus {

    private LiveDataEventBus() {
    }

    public static MutableLiveData<Object> with(String name) {
        return StateEventBus.get(name, Object.class, StateEventBus.BusMode.SINGLE);
    }
}
