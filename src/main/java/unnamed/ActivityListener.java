package unnamed;

import com.huawei.agconnect.appmessaging.internal.ActivityLifecycleTracker;

/**
 * Told when the activity that a component is attached to resumes or pauses: the activity listener
 * of the app's lifecycle tracker.
 */
public interface ActivityListener extends ActivityLifecycleTracker.ActivityListener {
}
