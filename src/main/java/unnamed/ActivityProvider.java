/*
 * Declares one remote-callable method that returns a PendingIntent for an integer argument.
 */
package unnamed;

import android.app.PendingIntent;

public interface ActivityProvider {
    @RemoteMethod("getActivity")
    PendingIntent getActivity(int i);
}
