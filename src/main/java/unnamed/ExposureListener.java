package unnamed;

import android.view.View;

import java.util.List;

/**
 * Told when items of a card come into view long enough to count as seen.
 */
public interface ExposureListener {

    void onItemExposed(View item);

    void onItemAllExposed(List<View> items);
}
