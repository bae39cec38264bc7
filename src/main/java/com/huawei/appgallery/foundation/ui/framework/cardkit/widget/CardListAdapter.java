/*
 * Connects a card data provider to a RecyclerView. Item count and view types come from the
 * provider, and on holder creation the node factory turns each view type into a CardGroup node.
 * The constructor registers the adapter with the provider as data-change, load and marker
 * callback, so provider changes arrive in onDataChanged, which refreshes the whole list. Created
 * nodes are kept in nodes so recycleNodes or clearNodes can detach them together. Binding finds
 * the chunk for the position, applies its CSS rule and binds its cards into the holder's node,
 * while clicks go to the optional item listeners.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSView;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.lifecycle.BaseRecycleViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CardAdapterListener;
import unnamed.CardChunk;
import unnamed.CardGroup;
import unnamed.CardNodeFactory;
import unnamed.DataRangeProvider;
import unnamed.ExposureViewHolder;
import unnamed.HostView;
import unnamed.NodeEventListener;

public class CardListAdapter extends BaseRecycleViewAdapter
    implements CardDataProvider.DataChangeListener, DataRangeProvider, CardDataProvider.CardMarker {
    private static final String TAG = "CardListAdapter";
    /**
     * Holds every node whose bindLayout succeeded; clearNodes sets it to null, and from then on
     * new nodes are not tracked.
     */
    public List<CardGroup> nodes = null;
    /**
     * Held weakly; onBindViewHolder reads it to copy the host's visibility into each node.
     */
    public WeakReference<HostView> parentViewRef;
    public CardDataProvider dataProvider;
    public NodeEventListener nodeEventListener;
    public CardAdapterListener styleProvider;
    public ItemClickListener itemClickListener;
    public ItemLongClickListener itemLongClickListener;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Set in onAttachedToRecyclerView; until then updateCurrentPage and onDataChanged leave the
     * list untouched.
     */
    public RecyclerView recyclerView;
    /**
     * Optional outside listener, called before the list is refreshed on each provider data change.
     */
    public CardDataProvider.DataChangeListener dataChangeListener;

    public CardListAdapter(Context context, CardDataProvider dataProvider) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataProvider = dataProvider;
        // Registering in the constructor means provider changes reach onDataChanged from the
        // start.
        this.dataProvider.setDataChangeListener(this);
        this.dataProvider.setLoadListener(this);
        this.dataProvider.setCardMarker(this);
        nodes = new ArrayList<>();
    }

    @Override
    public boolean hasMoreItems() {
        // True only when the provider's loadStatus equals 2; hasMore below asks the provider's
        // isHasMore instead.
        return dataProvider.loadStatus == 2;
    }

    /**
     * Detaches the tracked nodes and then drops the list; a second call does nothing because of
     * the null check.
     */
    public void clearNodes() {
        if (nodes != null) {
            recycleNodes();
            nodes.clear();
            nodes = null;
        }
    }

    /**
     * Calls onDetach on each tracked non-null node; clearNodes checks nodes for null before
     * calling this.
     */
    public void recycleNodes() {
        for (CardGroup item : nodes) {
            if (item != null) {
                item.onDetach();
            }
        }
    }

    /**
     * Rebinds the visible holders in place with fresh chunks, without notifying the adapter. It
     * casts the layout manager to LinearLayoutManager, and any exception falls back to a full
     * onDataChanged refresh.
     */
    public void updateCurrentPage() {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 获取第一个可见view的位置
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            // 获取最后一个可见view的位置
            int lastItem = layoutManager.findLastVisibleItemPosition();
            for (int i = firstItem; i <= lastItem; i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof CardViewHolder) {
                    CardViewHolder cardHolder = (CardViewHolder) holder;
                    // Looks up the chunk by the index stored on the node in onBindViewHolder. A
                    // placeholder holder with a null node throws here, and the catch block then
                    // does a full refresh.
                    CardChunk chunk = dataProvider.findChunkByPosition(cardHolder.node.getIndex());
                    cardHolder.node.bindCards(chunk, cardHolder.parentGroup);
                }
            }
        } catch (Exception e) {
            onDataChanged();
            AppLogger.LOG.e(TAG, "notifyUpdateCurrentPage error: " + e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return dataProvider.getTotalItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The provider's card index serves as the view type; onCreateViewHolder passes it to the
        // node factory, so each card kind gets its own recycled holders.
        return dataProvider.getCardIndexAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public boolean hasMore() {
        // False when no provider is set.
        return dataProvider != null ? dataProvider.isHasMore() : false;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof CardViewHolder) {
            final CardViewHolder cardHolder = (CardViewHolder) holder;
            // Listeners are set again on each bind and read getLayoutPosition at click time, so
            // the reported position follows later moves rather than the bound one.
            cardHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CardListAdapter.getItemClickListener(CardListAdapter.this) != null) {
                        int position = cardHolder.getLayoutPosition();
                        CardListAdapter.getItemClickListener(CardListAdapter.this).onItemClick(cardHolder.cardView, position);
                    }
                }
            });
            cardHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (CardListAdapter.getItemLongClickListener(CardListAdapter.this) != null) {
                        int position = cardHolder.getLayoutPosition();
                        CardListAdapter.getItemLongClickListener(CardListAdapter.this).onItemLongClick(cardHolder.cardView, position);
                    }
                    // Returns true even when no listener is set, which consumes the long press so
                    // no click follows it.
                    return true;
                }
            });
            CardChunk chunk = dataProvider.findChunkByPosition(position);
            if (chunk != null) {
                chunk.setMaxLine(dataProvider.loadStatus);
                // Only the chunk at position 0 is marked fully loaded; every other chunk is set to
                // false explicitly.
                if (position == 0) {
                    chunk.setFullyLoaded(true);
                } else {
                    chunk.setFullyLoaded(false);
                }
                // renderView does nothing if the rule is null.
                renderView(cardHolder.cardView, chunk.getCssRule());
            }
            CardGroup node = cardHolder.node;
            WeakReference<HostView> parentViewWeakRef = this.parentViewRef;
            if (parentViewWeakRef != null) {
                HostView hostView = parentViewWeakRef.get();
                if ((hostView != null) && (node != null)) {
                    // The node's visible flag copies the host's visibility at bind time; when the
                    // host is gone the flag keeps its old value.
                    node.visible = (hostView.getVisibility() == View.VISIBLE);
                }
            }
            if (node != null) {
                // Stored so updateCurrentPage can find this node's chunk again later.
                node.setIndex(position);
                if (chunk != null) {
                    node.bindCards(chunk, cardHolder.parentGroup);
                }
                node.setCardIndex(position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the card index returned by getItemViewType.
        CardGroup node = getNode(viewType);

        if (node == null) {
            AppLogger.LOG.w(TAG, "createItemView, node == null");
            // An empty placeholder view with a null node; onBindViewHolder then skips all node
            // work for this holder.
            return new CardViewHolder(new View(parent.getContext()), null, parent);
        }
        ViewGroup nodeView = node.createView(inflater, null);
        // Items fill the list's width and wrap their height.
        ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nodeView.setLayoutParams(lp);
        // Only a node whose layout binds gets listeners, a view tag, onAttach and a place in
        // nodes; otherwise the holder still gets the view and node, but the node is never
        // attached.
        if (node.bindLayout(nodeView, parent)) {
            node.setCardListener(styleProvider);
            node.setEventListener(nodeEventListener);
            nodeView.setTag(node);
            node.onAttach();
            List<CardGroup> nodeList = this.nodes;
            if (nodeList != null) {
                nodeList.add(node);
            }
        }
        return new CardViewHolder(nodeView, node, parent);
    }

    /**
     * Pairs an item view with its node; exposure enter and exit events go to the node when there
     * is one.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder implements ExposureViewHolder {
        public View cardView;
        public CardGroup node;
        public ViewGroup parentGroup;

        public CardViewHolder(@NonNull View itemView, CardGroup node, ViewGroup parentGroup) {
            super(itemView);
            this.node = node;
            this.cardView = itemView;
            this.parentGroup = parentGroup;
        }

        @Override
        public void onExit() {
            if (node != null) {
                node.onExit();
            }
        }

        @Override
        public void onEnter() {
            if (node != null) {
                node.onEnter();
            }
        }
    }

    public void setStyleProvider(CardAdapterListener provider) {
        this.styleProvider = provider;
    }

    public void setNodeEventListener(NodeEventListener provider) {
        this.nodeEventListener = provider;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * The click listeners call these when a click happens, so a listener set after binding still
     * receives clicks.
     */
    public static ItemClickListener getItemClickListener(CardListAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static ItemLongClickListener getItemLongClickListener(CardListAdapter adapter) {
        return adapter.itemLongClickListener;
    }

    public CardGroup getNode(int cardIndex) {
        return CardNodeFactory.createNode(context, cardIndex);
    }

    /**
     * Wraps the view with the CSS rule and renders it; a null view or rule does nothing.
     */
    public void renderView(View view, CSSRule rule) {
        if (view == null || rule == null) {
            return;
        }
        CSSView cssView = CSSView.wrap(view, rule);
        cssView.render();
    }

    /**
     * Calls the outer listener, marks the adapter as updating, then refreshes the whole list once
     * a RecyclerView is attached.
     */
    @Override
    public void onDataChanged() {
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged();
        }
        setUpdating(true);
        if (recyclerView != null) {
            if (!recyclerView.isComputingLayout()) {
                notifyDataSetChanged();
            } else {
                // Notifying while RecyclerView computes its layout is not allowed, so post it
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // If the posted refresh still runs during a layout pass, the
                        // IllegalStateException is logged and that refresh is dropped.
                        try {
                            notifyDataSetChanged();
                        } catch (IllegalStateException e) {
                            AppLogger.LOG.e(TAG, "notifyDataSetChanged IllegalStateException!");
                        }
                    }
                });
            }
        }
    }

    public void setParentView(HostView parentView) {
        this.parentViewRef = new WeakReference<>(parentView);
    }

    public void setDataChangeListener(CardDataProvider.DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public static interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public static interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

}
