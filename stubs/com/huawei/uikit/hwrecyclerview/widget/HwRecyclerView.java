// Stand-in for the uikit widget HwRecyclerView: the androidx RecyclerView, plus a() which scrolls
// the list smoothly back to its first item (the uikit's scroll-to-top).
package com.huawei.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class HwRecyclerView extends RecyclerView {
    public HwRecyclerView(Context context) {
        super(context);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether the list shows whole pages at a time (at its top or end) rather than following a
     * scroll in progress; the plain widget only records it.
     */
    private boolean pageMode = true;

    public void updatePageMode(boolean pageMode) {
        this.pageMode = pageMode;
    }

    /**
     * Jumps to the first item at once.
     */
    public void scrollToTop() {
        if (getLayoutManager() != null) {
            scrollToPosition(0);
        }
    }

    /**
     * Scrolls smoothly to the first item; does nothing while the list is empty.
     */
    public void a() {
        Adapter<?> adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0 && getLayoutManager() != null) {
            smoothScrollToPosition(0);
        }
    }
}
