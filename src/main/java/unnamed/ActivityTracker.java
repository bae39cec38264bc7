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

    /**
     * The tracked activities that are still alive, oldest first.
     */
    public synchronized List<Activity> getActivities() {
        List<Activity> alive = new ArrayList<>();
        for (WeakReference<Activity> ref : activities) {
            Activity item = ref.get();
            if (item != null) {
                alive.add(item);
            }
        }
        return alive;
    }

    /**
     * Finishes every tracked activity that is not finishing yet.
     */
    public synchronized void finishAll() {
        for (Activity item : getActivities()) {
            if (!item.isFinishing()) {
                item.finish();
            }
        }
        activities.clear();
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
