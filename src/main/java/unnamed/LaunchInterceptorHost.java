package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Launches an app by its package, possibly in a special way (sign-in first, VR, not at all), and
 * tells the user how the launch went.
 */
public interface LaunchInterceptorHost {

    /**
     * @return whether the launch was handled
     */
    boolean launchByPackage(Context context, Intent intent, String packageName, String extras);

    /**
     * Shows the message for the last launch result.
     */
    void interceptorResult(String displayName, Context context);

    int getLaunchResult();

    void setLaunchResult(int launchResult);
}
