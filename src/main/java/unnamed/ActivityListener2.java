/*
 * Callback pair notified when an Activity is entered and when it is exited.
 */
package unnamed;

import android.app.Activity;

public interface ActivityListener2 {

    void onActivityEnter(Activity activity);

    void onActivityExit(Activity activity);
}
