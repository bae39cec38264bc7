package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the web view activities that are alive, oldest first, without holding them in memory.
 */
public final class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Adding the same activity twice keeps one entry.
     */
    public synchronized void addActivity(Activity activity) {
        if (activity == null || contains(activity)) {
            return;
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Removes the activity and any entry whose activity has been collected.
     */
    public synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity item = it.next().get();
            if (item == null || item == activity) {
                it.remove();
            }
        }
    }

    private boolean contains(Activity activity) {
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) {
                return true;
            }
        }
        return false;
    }
}
