package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps objects in this process under numeric ids, so that only the id needs to travel through
 * an Intent or a Parcel.
 */
public final class ObjectRefRegistry {

    private static final ObjectRefRegistry INSTANCE = new ObjectRefRegistry();

    private final Map<Long, Object> objects = new ConcurrentHashMap<>();

    private final AtomicLong nextId = new AtomicLong(1L);

    private ObjectRefRegistry() {
    }

    public static ObjectRefRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the object and returns its new id; a null object gets no id (null).
     */
    public Long put(Object object) {
        if (object == null) {
            return null;
        }
        Long id = nextId.getAndIncrement();
        objects.put(id, object);
        return id;
    }

    /**
     * The object under the id, as the type the caller expects; null when none is kept.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(Long id) {
        return id == null ? null : (T) objects.get(id);
    }

    public Object remove(Long id) {
        return id == null ? null : objects.remove(id);
    }
}
