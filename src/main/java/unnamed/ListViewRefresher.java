package unnamed;

import com.huawei.appgallery.foundation.ui.framework.widget.PullUpListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the state of the list the user looks at: the last list that reported its scroll position,
 * that position, and whether the home page's first column is the one shown. Listeners hear each
 * change.
 */
public final class ListViewRefresher {

    public interface Listener {
        void onListStateChanged(boolean homeTop, int firstVisiblePosition);
    }

    private static WeakReference<PullUpListView> currentList;

    private static int firstVisiblePosition = 0;

    private static boolean homeColumnShown = false;

    private static final List<Listener> LISTENERS = new ArrayList<>();

    private ListViewRefresher() {
    }

    /**
     * Records the scroll position of a list.
     */
    public static void refresh(PullUpListView listView) {
        if (listView == null) {
            return;
        }
        synchronized (ListViewRefresher.class) {
            currentList = new WeakReference<>(listView);
            firstVisiblePosition = listView.getFirstVisiblePosition();
        }
        notifyListeners();
    }

    /**
     * @param homeColumn true when the page shown is the home page's first (primary) column
     */
    public static void refresh(boolean homeColumn) {
        synchronized (ListViewRefresher.class) {
            homeColumnShown = homeColumn;
        }
        notifyListeners();
    }

    private static void notifyListeners() {
        List<Listener> copy;
        boolean homeTop;
        int position;
        synchronized (ListViewRefresher.class) {
            copy = new ArrayList<>(LISTENERS);
            homeTop = homeColumnShown && firstVisiblePosition <= 0;
            position = firstVisiblePosition;
        }
        for (Listener listener : copy) {
            listener.onListStateChanged(homeTop, position);
        }
    }
}
