/*
 * Callback contract that hands an Activity to its implementer through onActivity.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback {
    void onActivity(Activity activity);
}
