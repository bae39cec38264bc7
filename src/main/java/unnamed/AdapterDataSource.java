package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

/**
 * The page a card adapter belongs to: its lifecycle and whether it is visible now.
 */
public interface AdapterDataSource {

    LifecycleOwner getLifecycleOwner();

    /** True while the page is shown to the user. */
    MutableLiveData<Boolean> getVisibleLiveData();
}
