package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the live activities of the classes registered with it, from their creation until they
 * finish or are destroyed; removing an activity twice is harmless.
 */
public final class EventBusManager {

    private static final EventBusManager INSTANCE = new EventBusManager();

    private final Set<Class<? extends Activity>> registeredClasses = new CopyOnWriteArraySet<>();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private EventBusManager() {
    }

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public static EventBusManager a() {
        return INSTANCE;
    }

    /**
     * Activities of this class (or a subclass) are kept from now on.
     */
    public void register(Class<? extends Activity> activityClass) {
        if (activityClass != null) {
            registeredClasses.add(activityClass);
        }
    }

    /**
     * A created activity: kept when its class is registered.
     */
    public synchronized void a(Activity activity) {
        if (activity == null || !isRegistered(activity.getClass())) {
            return;
        }
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * A finishing or destroyed activity: no longer kept.
     */
    public synchronized void c(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity kept = iterator.next().get();
            if (kept == null || kept == activity) {
                iterator.remove();
            }
        }
    }

    private boolean isRegistered(Class<?> activityClass) {
        for (Class<? extends Activity> registered : registeredClasses) {
            if (registered.isAssignableFrom(activityClass)) {
                return true;
            }
        }
        return false;
    }
}
