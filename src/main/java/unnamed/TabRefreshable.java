package unnamed;

import android.os.Bundle;

/**
 * A tab page that takes new filter state (data filter switch, spinner item) without being made
 * again.
 */
public interface TabRefreshable {
    void refresh(Bundle bundle);
}
