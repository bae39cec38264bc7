package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Named event channels of the process: with(name) gives the same live data for the same name, so
 * a value set by one part reaches every observer of that name.
 */
public final class LiveDataEventBus {

    private static final Map<String, MutableLiveData<Object>> CHANNELS = new HashMap<>();

    private LiveDataEventBus() {
    }

    public static synchronized MutableLiveData<Object> with(String name) {
        MutableLiveData<Object> channel = CHANNELS.get(name);
        if (channel == null) {
            channel = new MutableLiveData<>();
            CHANNELS.put(name, channel);
        }
        return channel;
    }
}
