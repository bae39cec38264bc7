/*
 * Maps long ids to Registrable entries. register takes ids from a counter shared by every instance
 * and starting at 1, while registerWrapper uses the wrapper's timestamp as the key, and a later
 * put with an equal key replaces the earlier entry. releaseAll calls release on every stored entry
 * and leaves them all in the map.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ObjectRegistry {
    public static final AtomicInteger idCounter = new AtomicInteger(0);
    public HashMap<Long, Registrable> entries = new HashMap<>();

    public long register(Registrable registrable) {
        long nextId = nextId();
        this.entries.put(Long.valueOf(nextId), registrable);
        return nextId;
    }

    public long registerWrapper(TimestampedValue<? extends Registrable> value) {
        this.entries.put(Long.valueOf(value.getTimestamp()), value.getValue());
        return value.getTimestamp();
    }

    public Registrable get(Long l) {
        return this.entries.get(l);
    }

    public void releaseAll() {
        for (Releasable release : this.entries.values()) {
            release.release();
        }
    }

    public static long nextId() {
        // incrementAndGet keeps ids distinct across threads even though the map itself is not
        // synchronized.
        return (long) idCounter.incrementAndGet();
    }
}
