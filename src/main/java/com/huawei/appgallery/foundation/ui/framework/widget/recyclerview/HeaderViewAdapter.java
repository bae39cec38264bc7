/*
 * Wraps another RecyclerView adapter so that header items come first, the wrapped items follow and
 * footer items come last. With h headers and n items, positions below h are headers, positions h
 * to h+n-1 are items, and the next f positions are footers. Header and footer view types are read
 * from each HeaderFooterItem, and onCreateViewHolder turns a type back into a list index by
 * subtracting 10000 or 20000, so the lists must keep that numbering. Other view types pass to the
 * wrapped adapter unchanged. Lifecycle calls are forwarded to the wrapped adapter, its change
 * notifications come back shifted by the header count, and headers and footers take the full width
 * in grid and staggered layouts.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.HeaderFooterItem;
import unnamed.Logger;

public class HeaderViewAdapter extends RecyclerView.Adapter {
    /**
     * Both lists are replaced by the constructor's arguments, which are stored as given, so
     * changes the caller makes to those lists show up here.
     */
    public List<HeaderFooterItem> footerItems = new ArrayList();
    public List<HeaderFooterItem> headerItems = new ArrayList();
    /**
     * May be null; every use checks for null and then treats the adapter as having zero items.
     */
    public RecyclerView.Adapter wrappedAdapter;

    /**
     * Passes the wrapped adapter's change notifications on to this adapter's observers, moved past
     * the headers.
     */
    private final RecyclerView.AdapterDataObserver headerShiftObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            // With 2 headers, a change to wrapped items 3 to 4 is reported at positions 5 to 6.
            notifyItemRangeChanged(start + getHeaderCount(), count, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            notifyItemRangeInserted(start + getHeaderCount(), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            notifyItemRangeRemoved(start + getHeaderCount(), count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            notifyItemMoved(from + getHeaderCount(), to + getHeaderCount());
        }
    };

    /**
     * Holds a blank View when a header or footer view cannot be used, or when there is no wrapped
     * adapter for an unknown type.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Marks holders built from header and footer views, so attach and detach events for them are
     * not sent to the wrapped adapter.
     */
    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View view) {
            super(view);
        }
    }

    public HeaderViewAdapter(RecyclerView.Adapter adapter, List<HeaderFooterItem> list, List<HeaderFooterItem> list2) {
        this.wrappedAdapter = adapter;
        this.footerItems = list2;
        this.headerItems = list;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager present at attach time gets this lookup, and it replaces any
        // span lookup the grid already had.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Headers and footers take the full row of a grid.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    if (!HeaderViewAdapter.isHeaderPositionOf(HeaderViewAdapter.this, i) && !HeaderViewAdapter.isFooterPositionOf(HeaderViewAdapter.this, i)) {
                        // Every wrapped item takes one span; headers and footers take
                        // getSpanCount, which is 3 in a three-column grid.
                        return 1;
                    }
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public int getItemViewType(int i) {
        int headerCount = getHeaderCount();
        int itemCount = 0;
        // With 2 headers, 5 items and 1 footer, position 1 is a header, position 4 maps to item 2,
        // and position 7 gives footer index 7-5-2 = 0.
        if (headerCount > i) {
            return this.headerItems.get(i).type;
        }
        if (this.wrappedAdapter != null) {
            itemCount = this.wrappedAdapter.getItemCount();
            int i2 = i - headerCount;
            if (i2 < itemCount) {
                return this.wrappedAdapter.getItemViewType(i2);
            }
        }
        // When wrappedAdapter is null, itemCount stays 0, so the positions after the headers go
        // straight to footers; a position past the end makes get throw IndexOutOfBoundsException.
        return this.footerItems.get((i - itemCount) - getHeaderCount()).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int headerCount = getHeaderCount();
        // Header and footer holders are not bound; their views are shown exactly as they were
        // added.
        if (this.wrappedAdapter != null && i >= headerCount) {
            int itemCount = this.wrappedAdapter.getItemCount();
            int i2 = i - headerCount;
            if (i2 < itemCount) {
                this.wrappedAdapter.onBindViewHolder(viewHolder, i2);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Types are checked against the current list sizes, so a type left over from a removed
        // footer falls through to the wrapped adapter.
        if (i >= 10000 && i < getHeaderCount() + 10000) {
            View view = this.headerItems.get(i - 10000).view;
            // A View can have only one parent, and adding it to the RecyclerView again would
            // throw, so a blank placeholder is logged and returned instead.
            if (view.getParent() != null) {
                Logger.d("HeaderViewAdapter", "headview getParent is not null");
                return new EmptyViewHolder(new View(viewGroup.getContext()));
            }
            return new HeaderFooterViewHolder(view);
        } else if (i >= 20000 && i < getFooterCount() + 20000) {
            View view2 = this.footerItems.get(i - 20000).view;
            if (view2.getParent() != null) {
                Logger.d("HeaderViewAdapter", "footerView getParent is not null");
                return new EmptyViewHolder(new View(viewGroup.getContext()));
            }
            return new HeaderFooterViewHolder(view2);
        } else if (this.wrappedAdapter == null) {
            return new EmptyViewHolder(new View(viewGroup.getContext()));
        } else {
            return this.wrappedAdapter.onCreateViewHolder(viewGroup, i);
        }
    }

    @Override
    public int getItemCount() {
        // A null wrapped adapter counts as zero items, so headers and footers still show.
        int itemCount = this.wrappedAdapter == null ? 0 : this.wrappedAdapter.getItemCount();
        return itemCount + getHeaderCount() + getFooterCount();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        // The wrapped adapter did not create header or footer holders, so their attach events are
        // not passed down.
        if (this.wrappedAdapter != null && !(viewHolder instanceof HeaderFooterViewHolder)) {
            this.wrappedAdapter.onViewAttachedToWindow(viewHolder);
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams2 = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            // The full-span flag makes a header or footer stretch across every column of a
            // staggered grid.
            if (isFooterPosition(viewHolder.getLayoutPosition()) || isHeaderPosition(viewHolder.getLayoutPosition())) {
                layoutParams2.setFullSpan(true);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        if (this.wrappedAdapter != null && !(viewHolder instanceof HeaderFooterViewHolder)) {
            this.wrappedAdapter.onViewDetachedFromWindow(viewHolder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // Every holder, including header and footer holders, is passed to the wrapped adapter's
        // onViewRecycled.
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.onViewRecycled(viewHolder);
        }
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver adapterDataObserver) {
        // Registering headerShiftObserver on the wrapped adapter, once for the first observer, lets
        // its own change notifications reach the observers at this adapter's positions.
        boolean first = !hasObservers();
        super.registerAdapterDataObserver(adapterDataObserver);
        if (this.wrappedAdapter != null && first) {
            this.wrappedAdapter.registerAdapterDataObserver(headerShiftObserver);
        }
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver adapterDataObserver) {
        super.unregisterAdapterDataObserver(adapterDataObserver);
        // Once the last observer is gone, the shift observer is removed, so the wrapped adapter
        // stops sending notifications to this wrapper.
        if (this.wrappedAdapter != null && !hasObservers()) {
            this.wrappedAdapter.unregisterAdapterDataObserver(headerShiftObserver);
        }
    }

    public final int getHeaderCount() {
        return this.headerItems.size();
    }

    public final int getFooterCount() {
        return this.footerItems.size();
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return this.wrappedAdapter;
    }

    public final boolean isHeaderPosition(int i) {
        // Any position below the header count is a header; the wrapped item count plays no part.
        return i < getHeaderCount();
    }

    public static boolean isHeaderPositionOf(HeaderViewAdapter headerViewAdapter, int i) {
        return headerViewAdapter.isHeaderPosition(i);
    }

    public static boolean isFooterPositionOf(HeaderViewAdapter headerViewAdapter, int i) {
        return headerViewAdapter.isFooterPosition(i);
    }

    public final boolean isFooterPosition(int i) {
        int headerCount = getHeaderCount();
        int footerCount = getFooterCount();
        int itemCount = this.wrappedAdapter == null ? 0 : this.wrappedAdapter.getItemCount();
        int i2 = itemCount + headerCount;
        // Footers occupy the f positions right after the headers and items; with 2 headers, 5
        // items and 1 footer, only position 7 qualifies.
        return i >= i2 && i < i2 + footerCount;
    }

    /**
     * Removes the first item holding the same view object and reports whether one was found; it
     * does not notify observers, so the caller must.
     */
    public boolean removeFooter(View view) {
        for (int i = 0; i < this.footerItems.size(); i++) {
            if (this.footerItems.get(i).view == view) {
                this.footerItems.remove(i);
                return true;
            }
        }
        return false;
    }
}
