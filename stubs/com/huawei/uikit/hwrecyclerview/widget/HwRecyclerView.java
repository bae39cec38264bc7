// Stand-in for the EMUI uikit's HwRecyclerView: the androidx RecyclerView, plus a() which scrolls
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
     * Scrolls smoothly to the first item; does nothing while the list is empty.
     */
    public void a() {
        Adapter<?> adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0 && getLayoutManager() != null) {
            smoothScrollToPosition(0);
        }
    }
}
