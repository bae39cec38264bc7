/*
 * Extends a RecyclerView with header and footer views and with a cap on how far the content may be
 * scrolled. Headers and footers are held in two lists of HeaderFooterItem, whose type is 10000 or
 * 20000 plus the item's index. Whenever either list is non-empty, setAdapter wraps the caller's
 * adapter in a HeaderViewAdapter that shares those same lists. Adding a header or footer after an
 * unwrapped adapter was set rewraps that adapter. A scroll listener adds every vertical delta to
 * scrollOffset, and the override of a() posts a check that scrolls back once that sum passes
 * densityDpi times 8.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;

import unnamed.HeaderFooterItem;

public class BaseRecyclerView extends HwRecyclerView {
    public ArrayList<HeaderFooterItem> footerViews;
    public ArrayList<HeaderFooterItem> headerViews;
    /**
     * Running sum of the vertical deltas reported to the scroll listener, starting at 0.
     */
    public int scrollOffset;
    /**
     * The adapter actually handed to the superclass: either the caller's adapter or a
     * HeaderViewAdapter around it; null until setAdapter runs.
     */
    public Adapter wrappedAdapter;

    public BaseRecyclerView(@NonNull Context context) {
        super(context);
        this.footerViews = new ArrayList();
        this.headerViews = new ArrayList();
        initScrollListener();
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.footerViews = new ArrayList();
        this.headerViews = new ArrayList();
        initScrollListener();
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.footerViews = new ArrayList();
        this.headerViews = new ArrayList();
        initScrollListener();
    }

    public HeaderViewAdapter wrapAdapter(@Nullable Adapter adapter, ArrayList<HeaderFooterItem> arrayList, ArrayList<HeaderFooterItem> arrayList2) {
        return new HeaderViewAdapter(adapter, arrayList, arrayList2);
    }

    public void addHeaderView(View view) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each header fills the row.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        HeaderFooterItem headerFooterItem = new HeaderFooterItem();
        headerFooterItem.view = view;
        // The type is computed before the add, so the third header gets 10002;
        // HeaderViewAdapter.onCreateViewHolder subtracts 10000 to get the list index back.
        headerFooterItem.type = this.headerViews.size() + 10000;
        this.headerViews.add(headerFooterItem);
        // A wrapper holds the same list objects, so an existing wrapper already sees the new item;
        // only an adapter that was set while no headers or footers existed has to be rewrapped.
        if (this.wrappedAdapter != null) {
            if (!(this.wrappedAdapter instanceof HeaderViewAdapter)) {
                rewrapAdapter();
            }
            this.wrappedAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        HeaderFooterItem headerFooterItem = new HeaderFooterItem();
        headerFooterItem.view = view;
        // Footer types follow the same scheme starting from 20000, so the second footer gets
        // 20001.
        headerFooterItem.type = this.footerViews.size() + 20000;
        this.footerViews.add(headerFooterItem);
        if (this.wrappedAdapter != null) {
            if (!(this.wrappedAdapter instanceof HeaderViewAdapter)) {
                rewrapAdapter();
            }
            this.wrappedAdapter.notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (!this.footerViews.isEmpty()) {
            // Because the wrapper shares footerViews, its removeFooter already takes the item out
            // of this list; removeFromList handles the case where the adapter is not wrapped.
            if ((this.wrappedAdapter instanceof HeaderViewAdapter) && ((HeaderViewAdapter) this.wrappedAdapter).removeFooter(view)) {
                this.wrappedAdapter.notifyDataSetChanged();
            }
            removeFromList(view, this.footerViews);
            // The remaining footers are renumbered so that each type stays 20000 plus its index;
            // removing the first of three turns 20001 and 20002 into 20000 and 20001, which keeps
            // the index lookup in onCreateViewHolder in range.
            for (int i = 0; i < this.footerViews.size(); i++) {
                this.footerViews.get(i).type = i + 20000;
            }
        }
    }

    /**
     * Removes only the first item whose view is the same object (identity, not equals); with no
     * match the list is left unchanged.
     */
    public final void removeFromList(View view, ArrayList<HeaderFooterItem> arrayList) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            HeaderFooterItem headerFooterItem = arrayList.get(i);
            if (headerFooterItem.view == view) {
                arrayList.remove(i);
                return;
            }
        }
    }

    /**
     * Called only while wrappedAdapter is not yet a HeaderViewAdapter, so the caller's adapter is
     * wrapped once rather than nested.
     */
    public final void rewrapAdapter() {
        this.wrappedAdapter = wrapAdapter(this.wrappedAdapter, this.headerViews, this.footerViews);
        super.setAdapter(this.wrappedAdapter);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The lists are checked at set time; a header or footer added later is handled by
        // rewrapAdapter in addHeaderView and addFooterView.
        if (hasHeaders() || hasFooters()) {
            this.wrappedAdapter = wrapAdapter(adapter, this.headerViews, this.footerViews);
        } else {
            this.wrappedAdapter = adapter;
        }
        super.setAdapter(this.wrappedAdapter);
    }

    public boolean hasHeaders() {
        return !this.headerViews.isEmpty();
    }

    public boolean hasFooters() {
        return !this.footerViews.isEmpty();
    }

    public int getHeaderCount() {
        return this.headerViews.size();
    }

    public int getFooterCount() {
        return this.footerViews.size();
    }

    public final void initScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                // dy is positive when the content moves up, so scrolling down raises the sum and
                // scrolling back up lowers it.
                BaseRecyclerView.setScrollOffsetOf(BaseRecyclerView.this, BaseRecyclerView.scrollOffsetOf(BaseRecyclerView.this) + i2);
            }
        });
    }

    @Override
    public void a() {
        // Posting defers the check to the message queue, so it runs after super.a() has returned.
        post(new Runnable() {
            @Override
            public void run() {
                BaseRecyclerView.limitScrollOffsetOf(BaseRecyclerView.this);
            }
        });
        super.a();
    }

    // Scrolls back when the tracked vertical offset exceeds eight times the screen density.
    public final void limitScrollOffset() {
        // With densityDpi 480 the limit is 3840; an offset of 4000 scrolls by -160, and the
        // resulting onScrolled call brings scrollOffset back to 3840.
        int i = getContext().getResources().getDisplayMetrics().densityDpi * 8;
        if (this.scrollOffset > i) {
            scrollBy(0, i - this.scrollOffset);
        }
    }

    /**
     * Static accessors used by the anonymous scroll listener and the posted runnable.
     */
    public static int scrollOffsetOf(BaseRecyclerView baseRecyclerView) {
        return baseRecyclerView.scrollOffset;
    }

    public static int setScrollOffsetOf(BaseRecyclerView baseRecyclerView, int i) {
        baseRecyclerView.scrollOffset = i;
        return baseRecyclerView.scrollOffset;
    }

    public static void limitScrollOffsetOf(BaseRecyclerView baseRecyclerView) {
        baseRecyclerView.limitScrollOffset();
    }

    public interface OnScrollCallback {
        void onScrollChanged(RecyclerView recyclerView, int i, int i2, int i3);

        void onScrollStateChanged2(RecyclerView recyclerView, int i);

        void onScrolled2(RecyclerView recyclerView, int i, int i2);
    }
}
