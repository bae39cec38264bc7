/*
 * Process-wide singleton that keeps a list of PullUpListView instances that callers add and
 * remove.
 */
package unnamed;

import com.huawei.appgallery.foundation.ui.framework.widget.PullUpListView;

import java.util.ArrayList;

/**
 * pullUp listRecyclerView 管理类
 */
public class PullUpListManager {
    /** 实例对象 */
    public static volatile PullUpListManager instance;
    /**
     * Locks only the creation of the instance, not changes to the list.
     */
    public static final Object lock = new Object();

    /** view 集合 */
    public ArrayList<PullUpListView> views = new ArrayList<>();

    /**
     * 生成对象
     */
    public static PullUpListManager getInstance() {
        // Double-checked creation; the volatile field makes the object fully visible to threads
        // that skip the lock.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PullUpListManager();
                }
            }
        }
        return instance;
    }

    /**
     * 移除一个view
     */
    public void removeView(PullUpListView view) {
        // Removes only the first matching entry, and does nothing if the view is absent.
        views.remove(view);
    }

    /**
     * 添加一个view
     */
    public void addView(PullUpListView view) {
        // Duplicates are allowed, so a view added twice needs two removals.
        views.add(view);
    }
}
