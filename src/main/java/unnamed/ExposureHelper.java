package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the views of one card that carry an exposure detail id (tag IdRes2.exposure_detail_id).
 * A view that becomes at least half visible gets its start time in tag
 * IdRes2.exposure_visible_time; when it leaves the visible area the listener hears onItemExposed,
 * and pause or stop hand every view still visible to onItemAllExposed.
 */
public class ExposureHelper {

    private static final String TAG = "ExposureHelper";

    /** Share of a view's area that must be on screen to count as seen. */
    public static final float VISIBLE_RATIO = 0.5f;

    public final ExposureListener listener;

    public final List<View> visibleItems = new ArrayList<>();

    public boolean started = false;

    public boolean paused = false;

    public ExposureHelper(ExposureListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        paused = false;
    }

    /**
     * Checks every tagged view of the card and records which came into or went out of view.
     */
    public void refresh() {
        if (!started || paused || listener == null) {
            return;
        }
        View root = listener instanceof SubTabInfo ? ((SubTabInfo) listener).getView() : null;
        if (root == null) {
            return;
        }
        List<View> tagged = new ArrayList<>();
        collectTagged(root, tagged);
        long now = System.currentTimeMillis();
        for (View item : tagged) {
            boolean visible = isVisibleEnough(item);
            boolean tracked = visibleItems.contains(item);
            if (visible && !tracked) {
                item.setTag(IdRes2.exposure_visible_time, now);
                visibleItems.add(item);
            } else if (!visible && tracked) {
                visibleItems.remove(item);
                listener.onItemExposed(item);
            }
        }
        // Views no longer in the card (recycled) count as gone.
        for (View item : new ArrayList<>(visibleItems)) {
            if (!tagged.contains(item)) {
                visibleItems.remove(item);
                listener.onItemExposed(item);
            }
        }
    }

    public void pause() {
        flush();
        paused = true;
    }

    public void stop() {
        flush();
        started = false;
    }

    public final void flush() {
        if (visibleItems.isEmpty() || listener == null) {
            return;
        }
        List<View> items = new ArrayList<>(visibleItems);
        visibleItems.clear();
        Logger2.debug(TAG, "flush exposure items: " + items.size());
        listener.onItemAllExposed(items);
    }

    public static void collectTagged(View view, List<View> out) {
        if (view.getTag(IdRes2.exposure_detail_id) != null) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTagged(group.getChildAt(i), out);
            }
        }
    }

    public static boolean isVisibleEnough(View view) {
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return false;
        }
        long shown = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return shown >= total * VISIBLE_RATIO;
    }
}
