package unnamed;

import android.os.Bundle;

/**
 * Told when the data of a tab changed while its fragment does not exist, so that the state in
 * the bundle is kept for when the fragment is made again.
 */
public interface TabDestroyListener {

    void onTabDataChanged(TabItem2 tabItem, Bundle bundle);
}
