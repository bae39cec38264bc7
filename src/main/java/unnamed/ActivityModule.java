package unnamed;

import android.app.Activity;

/**
 *  Activity module interface.
 */
public interface ActivityModule {

    /**
     * Set enabled status to {@code enable}.
     */
    void setEnabled(boolean enable);

    /**
     * Whether the module is enabled.
     */
    boolean isEnabled();

    /**
     * Called on create.
     */
    void onCreate();

    /**
     * Called on destroy.
     */
    void onDestroy();

    /**
     * Attaches the module to {@code activity}.
     */
    void attach(Activity activity);
}
