package unnamed;

import android.os.Bundle;

/**
 * Told when the data of a tab changed while its fragment does not exist, so that the state in
 * the bundle is kept for when the fragment is made again.
 */
public interface TabDestroyListener {

    /**
     * Listeners that reset the tab's page instead implement onTabDestroyed, which this leads to.
     */
    default void onTabDataChanged(TabItem2 tabItem, Bundle bundle) {
        onTabDestroyed(tabItem, bundle);
    }

    default void onTabDestroyed(TabItem2 tabItem, Bundle bundle) {
    }
}
