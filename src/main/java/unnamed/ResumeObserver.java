package unnamed;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lets parts of the app hear when a page comes to the front.
 */
public final class ResumeObserver {

    /**
     * Told each time a page resumes.
     */
    public interface Listener {
        void onActivityResumed(Activity activity);
    }

    private static final ResumeObserver INSTANCE = new ResumeObserver();

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private ResumeObserver() {
    }

    public static ResumeObserver a() {
        return INSTANCE;
    }

    /**
     * Tells every listener that the activity resumed.
     */
    public void b(Activity activity) {
        for (Listener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }
}
