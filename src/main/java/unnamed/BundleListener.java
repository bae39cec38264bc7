/*
 * A callback pair for writing state into a Bundle and reading it back.
 */
package unnamed;

import android.os.Bundle;

public interface BundleListener {
    void onSave(Bundle paramBundle);

    void onRestore(Bundle paramBundle);
}
