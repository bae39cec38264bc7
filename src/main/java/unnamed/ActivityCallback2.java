/*
 * Callback interface that receives an Activity through its single method.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback2 {
    void onActivity(Activity activity);
}
