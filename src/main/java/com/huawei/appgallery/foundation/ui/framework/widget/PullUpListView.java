/*
 * A RecyclerView that pages data in through a footer, can refresh by pulling down a header, and
 * shows or hides a search bar based on swipe direction. dispatchTouchEvent records the swipe
 * direction and drives the search bar. In pull-to-refresh mode (not pullDownMode and
 * supportDownRefresh), onTouchEvent grows the header as the finger moves. On release,
 * finishPullGesture may start a refresh, and resetHeaderHeight animates the header through the
 * Scroller, which computeScroll applies frame by frame. PullScrollListener and
 * onScrollStateChanged count the visible rows, show the footer and ask LoadingListener for more
 * data near the end. Adapter data changes reset the footer, and saved state keeps the footer
 * failure flag or the header height.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.customview.view.AbsSavedState;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.widget.CardListAdapter;
import com.huawei.appgallery.foundation.ui.framework.widget.recyclerview.BaseRecyclerView;
import com.huawei.appmarket.service.infoflow.view.widget.PullDownListView;
import com.huawei.appmarket.service.pulluprefresh.view.HeaderView;

import java.lang.ref.WeakReference;

import unnamed.DataRangeProvider;
import unnamed.GlideCache;
import unnamed.ScreenUtil;
import unnamed.Logger2;
import unnamed.DimenRes2;
import unnamed.BuildInfo;
import unnamed.StringIds;
import unnamed.FooterListener;
import unnamed.LoadingStatusView;
import unnamed.SearchBarAnimationListener;
import unnamed.ImageLoader2;
import unnamed.NodeEventListener;
import unnamed.ListViewRefresher;

/**
 * Fields are public and shared directly with the inner listener and layout-manager classes. The
 * list registers itself as the NodeEventListener of any CardListAdapter it is given.
 */
public class PullUpListView extends BaseRecyclerView implements NodeEventListener {

    /**
     * Set in setAdapter only when the adapter is a CardListAdapter. Otherwise it stays null, the
     * click-listener setters do nothing, and getCount counts only headers and footers.
     */
    public CardListAdapter cardAdapter;

    /**
     * Created in setAdapter only for a DataRangeProvider adapter, when no footer exists yet and
     * needFootView is true. While it is null, most footer methods log or return early.
     */
    public FooterView footView = null;

    /**
     * Receives onLoadingMore, onRefresh and onLoadingRetry. When it is null, no load is requested
     * and triggerRefresh does not set pullRefreshing.
     */
    public LoadingListener loadingListener = null;

    public DataRangeProvider dataRange = null;

    /**
     * Read and written through the synchronized isPullRefreshing and setmPullRefreshing.
     * triggerRefresh sets it true. resetHeaderHeight clears it only when there is no header or the
     * header has zero visible height.
     */
    public boolean pullRefreshing = false;

    /**
     * Content row count with header and footer rows removed, updated on every onScrolled.
     * onScrollStateChanged reads it for its near-end check.
     */
    public int totalItemCount = 0;

    /**
     * When true, handleListDataChanged puts the footer back into state 0 on every data change.
     */
    public boolean changeLoadingView = true;

    public PullScrollListener scrollListener = null;

    public boolean needFootView = true;

    /**
     * Tracks whether showFooterView or hideFooterView ran last, so checkAndLoadMore shows the
     * footer only once per hide.
     */
    public boolean footerVisible = false;

    /**
     * Stays -1 until the first onScrollStateChanged. While it is -1, onScrolled skips
     * checkAndLoadMore.
     */
    public int currScrollState = -1;

    // 是否在滑动时控制图片加载
    public boolean imageLoadEnabled = false;

    // 是否为下拉列表模式
    public boolean pullDownMode;

    // 是否阻止拖动到顶时继续往下拉, 阻止每次返回顶部都有下拉的情况
    public boolean interceptScrollOnTop = false;

    /**
     * doLoadMore sets this when the data runs out. While it is true, the footer is not shown
     * again, the idle near-end load is skipped, and downward over-scroll is zeroed when all
     * content fits.
     */
    public boolean interceptScrollOnBottom = false;

    /**
     * When true and nestedScrollListener is set, PullLayoutManager decides vertical scrolling at
     * the last item instead of the default.
     */
    public boolean nestedScroll = false;

    /**
     * swipingUp and swipingDown are recomputed on each ACTION_MOVE from the total distance since
     * ACTION_DOWN. Both are false while that distance is within touchSlop.
     */
    public boolean swipingUp = false;

    public boolean swipingDown = false;

    /**
     * The raw Y of the last ACTION_DOWN. It is not updated on move, so dispatchTouchEvent measures
     * the whole drag, not each step.
     */
    public float lastRawY = 0;

    /**
     * Allocated lazily with the span count of the first StaggeredGridLayoutManager seen, then
     * reused on every call.
     */
    public int[] spanFirstPositions;
    public int[] spanLastPositions;

    public LoadingStatusView nestedScrollListener;

    /**
     * -1 means no touch has been tracked yet. onTouchEvent reseeds it from the current event so
     * the first delta is 0.
     */
    public float lastTouchY = -1;

    public PullUpListView.PullLayoutManager layoutManager;

    public HeaderLayoutListener headerLayoutListener;

    public boolean needHeaderView = true;

    public boolean supportDownRefresh = false;

    // 头部布局高度
    public int headerHeight;

    // 下拉刷新提示布局
    public HeaderView headerView;

    // 顶部布局状态
    public int headerState;

    public int touchSlop;

    /**
     * Held weakly so the list does not keep the search bar listener alive. Both search-bar
     * updaters return early once it has been collected.
     */
    public WeakReference<SearchBarAnimationListener> searchBarListenerRef;

    /**
     * Screen distance from the list top to the top of its first child. updateSearchBarState
     * refreshes it only while the first position is 0.
     */
    public int topOffset = 0;

    /**
     * Half the screen height in pixels, or -1 before initScreenHeight runs. It is the offset
     * threshold for showing or hiding the search bar.
     */
    public int halfScreenHeight = -1;

    /**
     * Set when a single onScrolled step moves more than 50 px vertically.
     */
    public boolean scrolledOverThreshold;
    public boolean scrollAtEnd;
    /**
     * Animates the header's visible height. It is not used to scroll the list content.
     */
    public Scroller scroller;

    public OnScrollCallback recyclerScrollListener;
    /**
     * Recorded only while still 0, by a stationary move at the top in pull-to-refresh mode.
     */
    public int lastVisiblePositionOnTop;

    /**
     * Time of the last ListViewRefresher.refresh call. Starting at 0 makes the first unforced call
     * pass the 100 ms check.
     */
    public long lastScrollNotifyTime = 0L;

    /**
     * Static and holding only a weak reference, so the header's layout callback does not keep the
     * list alive. enabled freezes supportDownRefresh as it was when the header was created.
     */
    public static class HeaderLayoutEndListener implements HeaderView.LayoutEndListener {

        public WeakReference<PullUpListView> listViewRef;

        public boolean enabled = true;

        public HeaderLayoutEndListener(PullUpListView listView, boolean supportDownRefresh) {
            listViewRef = new WeakReference<>(listView);
            enabled = supportDownRefresh;
        }

        @Override
        public void onLayoutEnd() {
            if (!enabled) {
                return;
            }
            // 初始化headerView的高度,然后隐藏它,以便下拉时显示它
            if (null == listViewRef) {
                Logger2.error("PullUpListView", "HeaderLayoutEnd, run, listViewRef == null");
                return;
            }
            PullUpListView listView = listViewRef.get();
            if (null == listView) {
                Logger2.error("PullUpListView", "HeaderLayoutEnd, run, listView == null");
                return;
            }
            // initHeaderInfo always leaves a height and collapses the header. The outer listener
            // is told only when that height is positive.
            initHeaderInfo(listView);
            if (listView.headerHeight <= 0) {
                Logger2.error("PullUpListView", "HeaderLayoutEnd, run, listView.headerHeight == 0");
                return;
            }
            if (listView.headerLayoutListener != null) {
                listView.headerLayoutListener.onLayoutEnd();
            }
        }

        public final void initHeaderInfo(PullUpListView listView) {
            // The measured height is used only when it is positive and the Scroller has finished.
            // Otherwise a dimension resource chosen by font scale is used, with the larger value
            // for scales above 1.0.
            listView.headerHeight = listView.headerView.getHeight();
            if (listView.headerHeight <= 0 || !listView.scroller.isFinished()) {
                // 默认高度, 根据字体缩放取不同的值
                if (listView.getContext().getResources().getConfiguration().fontScale <= 1.0f) {
                    listView.headerHeight = (int) listView.getResources()
                            .getDimension(DimenRes2.hiappbase_refresh_header_height);
                } else {
                    listView.headerHeight = (int) listView.getResources()
                            .getDimension(DimenRes2.hiappbase_refresh_header_height_big_font);
                }
                Logger2.info("PullUpListView", "initHeaderInfo, default,headerHeight = " + listView.headerHeight);
            }
            // A 1 ms scroll from the current visible height to 0 hides the header until the user
            // pulls.
            listView.hideHeaderView(1);
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("PullUpListView",
                        "initHeaderInfo, headerHeight = " + listView.headerHeight);
            }
        }
    }

    /**
     * An inner class so it can read the list's nested-scroll and swipe state.
     */
    public class PullLayoutManager extends LinearLayoutManager {

        public PullLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            // When nested scrolling is active and the last item is visible, scrolling is refused
            // only if neither an allowed upward swipe nor an allowed downward swipe applies. For
            // example, swipingUp with isScrollUpIntercepted false leaves the first clause false,
            // so this returns true. swipingUp with interception true and no downward swipe returns
            // false.
            if (nestedScroll && nestedScrollListener != null
                    && !nestedScrollListener.isNestedScrollStopped()) {
                // getCount includes headers and footers, so it matches the raw adapter positions
                // that findLastVisibleItemPosition returns.
                int count = getCount();
                if (count == super.findLastVisibleItemPosition() + 1) {
                    return !((!swipingUp || nestedScrollListener.isScrollUpIntercepted())
                            && (!swipingDown || !nestedScrollListener.isScrollDownAllowed()));
                }
            }
            return super.canScrollVertically();
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException during layout is logged and that layout pass is
            // abandoned instead of crashing.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException ex) {
                Logger2.error("PullUpListView", "PullUpListView IndexOutOfBoundsException");
            }
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                int position) {
            // Each call builds a scroller that snaps the target to the top edge instead of the
            // nearest edge.
            RecyclerView.SmoothScroller pullSmoothScroller = new PullSmoothScroller(
                    recyclerView.getContext());
            pullSmoothScroller.setTargetPosition(position);
            startSmoothScroll(pullSmoothScroller);
        }

        public class PullSmoothScroller extends LinearSmoothScroller {

            public PullSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return PullLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

        }

    }

    public class PullScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Throttled: ListViewRefresher runs at most once per 100 ms while scrolling.
            notifyScrolled();
            super.onScrolled(recyclerView, dx, dy);
            if (Math.abs(dy) > 50) {
                scrolledOverThreshold = true;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = computeFirstVisiblePosition();
            // Uses the header-adjusted first position with the raw child and item counts. For
            // example, first 10, 5 children and 15 items gives true.
            scrollAtEnd = firstVisibleItem + visibleItemCount == totalItemCount;
            // Removes header and footer rows so the counts describe content only. For example, 20
            // items with one header and one footer become 18.
            if (hasHeaders()) {
                totalItemCount = totalItemCount - getHeaderCount();
                visibleItemCount = visibleItemCount - getHeaderCount();
            }
            if (hasFooters()) {
                totalItemCount = totalItemCount - getFooterCount();
                visibleItemCount = visibleItemCount - getFooterCount();
            }
            if (recyclerScrollListener != null) {
                recyclerScrollListener.onScrolled2(recyclerView, dx, dy);
                recyclerScrollListener
                        .onScrollChanged(recyclerView, firstVisibleItem, visibleItemCount,
                                totalItemCount);
            }
            updateSearchBarState();

            // When all content rows fit on screen, the user cannot scroll to the end, so loading
            // starts at once. For example, 3 rows all visible with more data calls doLoadMore.
            if (hasMoreData() && visibleItemCount != 0 && totalItemCount <= visibleItemCount) {
                doLoadMore();
            } else {
                if (getCurrScrollState() == -1) {
                    return;
                }
                checkAndLoadMore();
            }
        }

        /**
         * Hides the bar once the list has scrolled past its first row while swiping up. At the
         * top, it compares the scrolled-off distance against half the screen.
         */
        public final void updateSearchBarState() {
            if (searchBarListenerRef == null) {
                return;
            }
            SearchBarAnimationListener listener = searchBarListenerRef.get();
            if (listener == null) {
                return;
            }
            int firstPosition = computeFirstVisiblePosition();
            // A zero-height child at position 1 is treated as still being at the top.
            if (firstPosition == 1) {
                View view = getChildAt(0);
                if (view == null) {
                    return;
                }
                if (view.getHeight() == 0) {
                    firstPosition--;
                }
            }
            if (firstPosition >= 1 && swipingUp) {
                listener.animateSearchBar(false);

            } else if (firstPosition == 0) {
                int[] listViewLoc = new int[2];
                getLocationOnScreen(listViewLoc);
                View topChild = getChildAt(0);
                if (topChild == null) {
                    return;
                }
                int[] topLoc = new int[2];
                topChild.getLocationOnScreen(topLoc);
                // For example, with the list top at y=200, the child top at y=-100 and a 2000 px
                // screen, the offset is 300, which is ≤1000, so a downward swipe shows the bar.
                topOffset = listViewLoc[1] - topLoc[1];

                if (topOffset <= halfScreenHeight && swipingDown) {
                    listener.animateSearchBar(true);

                } else if (topOffset > halfScreenHeight && swipingUp) {
                    listener.animateSearchBar(false);
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (recyclerScrollListener != null) {
                recyclerScrollListener.onScrollStateChanged2(recyclerView, newState);
            }
            // Reaching idle forces a refresh regardless of the 100 ms throttle.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                refreshIfDue(true);
            }
        }
    }

    public PullUpListView(Context context) {
        super(context);
        init(context);
    }

    public PullUpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullUpListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void notifyScrolled() {
        refreshIfDue(false);
    }

    /**
     * Unforced calls pass only when more than 100 ms have elapsed. For example, calls at 0, 50 and
     * 120 ms refresh at 0 and 120.
     */
    public void refreshIfDue(boolean force) {
        final long now = System.currentTimeMillis();
        if (force || now - lastScrollNotifyTime > 100) {
            lastScrollNotifyTime = now;
            ListViewRefresher.refresh(this);
        }
    }

    public void init(Context context) {
        // With a zero cache, views scrolled off screen go straight to the recycled pool instead of
        // being kept for instant rebinding.
        setItemViewCacheSize(0);
        // The pull-down subclass never uses the header refresh path.
        if (this instanceof PullDownListView) {
            pullDownMode = true;
            supportDownRefresh = false;
        }
        // Must follow the pullDownMode assignment because createScroller chooses its interpolator
        // from the mode flags.
        scroller = createScroller(context);

        imageLoadEnabled = BuildInfo.shouldControlImageLoad(context);
        // The guard stops the same listener from being registered twice.
        if (scrollListener == null) {
            scrollListener = new PullScrollListener();
            addOnScrollListener(scrollListener);
        }

        layoutManager = new PullUpListView.PullLayoutManager(context);
        this.setLayoutManager(layoutManager);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (!pullDownMode && supportDownRefresh) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        initScreenHeight();
    }

    public final void initScreenHeight() {
        if (getContext() != null) {
            halfScreenHeight = ScreenUtil.getScreenHeight(getContext()) / 2;
        }
    }

    /**
     * Called on every move from dispatchTouchEvent and acts only on downward drags. At the top, a
     * cached topOffset of 0 shows the bar at once. Otherwise the offset is measured again because
     * the cached value may be from an earlier scroll.
     */
    public final void updateSearchBarOnPull(float deltaY) {
        if (searchBarListenerRef == null) {
            return;
        }
        SearchBarAnimationListener listener = searchBarListenerRef.get();
        if (listener == null) {
            return;
        }
        if (deltaY <= 0) {
            return;
        }
        int firstPosition = computeFirstVisiblePosition();
        // Same rule as updateSearchBarState: a zero-height first child at position 1 counts as
        // being at the top.
        if (firstPosition == 0 || (firstPosition == 1 && getChildAt(0) != null
                && getChildAt(0).getHeight() == 0)) {
            if (topOffset == 0) {
                Logger2.debug("PullUpListView", "Pull down at top to show search bar");
                listener.animateSearchBar(true);
            } else {
                // re-calculate top offset
                int[] listViewLoc = new int[2];
                getLocationOnScreen(listViewLoc);
                View topChild = getChildAt(0);
                if (topChild == null) {
                    return;
                }
                int[] topLoc = new int[2];
                topChild.getLocationOnScreen(topLoc);
                if (listViewLoc[1] - topLoc[1] == 0) {
                    Logger2.debug("PullUpListView", "Pull down at top re-calculate to show search bar");
                    listener.animateSearchBar(true);
                }
            }
        }
    }

    /**
     * Pull-to-refresh mode uses an accelerating Scroller with factor 1.5, so the header collapse
     * starts slowly. Other modes decelerate.
     */
    public Scroller createScroller(Context context) {
        if (!pullDownMode && supportDownRefresh) {
            return new Scroller(context, new AccelerateInterpolator(1.5f));
        }
        return new Scroller(context, new DecelerateInterpolator());
    }

    public void setSearchBarAnimationListener(SearchBarAnimationListener listener) {
        searchBarListenerRef = new WeakReference<>(listener);
    }

    // 加上下拉刷新, 用来代替普通的loading
    public final void initHeaderView(Context context) {
        // Builds the header at most once. It stays GONE until a pull makes it visible, and its
        // layout callback measures headerHeight.
        if (!isNeedHeaderView()) {
            return;
        }
        if (null == headerView) {
            headerView = new HeaderView(context);
            // 注册布局监听,在布局完成后获的布局信息
            headerView.setILayoutEndListener(new HeaderLayoutEndListener(this, supportDownRefresh));
            headerView.setVisibility(GONE);
            addHeaderView(headerView);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Removing the old footer first, together with the getFooterCount()==0 check, keeps
        // repeated setAdapter calls from adding more than one footer.
        removeFooter();
        if (adapter instanceof DataRangeProvider) {
            setDataRange((DataRangeProvider) adapter);
            if (getFooterCount() == 0 && isNeedFootView()) {
                this.footView = new FooterView(getContext());
                this.addFooterView(this.footView);
                // A data source that is already exhausted shows no footer.
                if (!hasMoreData()) {
                    hideFooterView();
                }
            }
        }
        if (adapter instanceof CardListAdapter) {
            CardListAdapter temp = (CardListAdapter) adapter;
            temp.setNodeEventListener(this);
            // Every adapter data change routes to handleListDataChanged to reset or hide the
            // footer.
            temp.setDataChangeListener(new CardDataProvider.DataChangeListener() {

                @Override
                public void onDataChanged() {
                    handleListDataChanged();
                }
            });
            cardAdapter = temp;
        }

        super.setAdapter(adapter);

        // The header is added only after the adapter is set, and only in pull-to-refresh mode.
        if (!pullDownMode && supportDownRefresh) {
            this.initHeaderView(getContext());
        }
    }

    public void setOnItemClickListener(CardListAdapter.ItemClickListener listener) {
        if (cardAdapter != null) {
            cardAdapter.setItemClickListener(listener);
        }
    }

    public void setOnItemLongClickListener(CardListAdapter.ItemLongClickListener listener) {
        if (cardAdapter != null) {
            cardAdapter.setItemLongClickListener(listener);
        }
    }

    public void resetFooter() {
        if (null != footView) {
            footView.reset();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Order: record the state, toggle image loading and page mode, then consider an idle
        // near-end load.
        super.onScrollStateChanged(state);
        setCurrScrollState(state);
        // 恢复、暂停图片加载
        updateImageLoad(state);
        updateHeaderState();
        if (!isPullRefreshing() && !interceptScrollOnBottom
                && null != footView && hasMoreData()) {
            // At idle, loading starts when the last visible position is within 4 of
            // totalItemCount. For example, with 30 rows, position 26 or later triggers.
            if (state == RecyclerView.SCROLL_STATE_IDLE
                    && getLastVisiblePosition() >= totalItemCount - 4) {

                // Footer state 2 marks a load in progress, so a second idle event does not request
                // the same page again.
                if (null != loadingListener
                        && footView.getCurrentState() != 2) {
                    footView.setState(2);
                    checkAndLoadMore();
                    loadingListener.onLoadingMore();
                }
            }
        }

    }

    /**
     * Non-page mode is chosen when more data exists and the list is away from the top, or in
     * pull-to-refresh mode. Page mode is chosen otherwise.
     */
    public void updateHeaderState() {
        if (hasMoreData() && (!isAtTop()
                && getFirstVisiblePosition() != 0)) {
            updatePageMode(false);
        } else if (!pullDownMode && supportDownRefresh) {
            updatePageMode(false);
        } else {
            updatePageMode(true);
        }
    }

    /**
     * Needs a non-empty array because positions[0] seeds the maximum. For example, {7, 9, 8} gives
     * 9.
     */
    public final int findMaxPosition(int[] positions) {
        int pos = positions[0];
        for (int temp : positions) {
            if (temp > pos) {
                pos = temp;
            }
        }
        return pos;
    }

    /**
     * Returns the adapter position minus headers, so content row 0 follows the headers. For
     * example, one header with position 3 gives 2. A staggered grid reads only the first span. Any
     * exception, or position 0, gives 0.
     */
    public int computeFirstVisiblePosition() {
        int position = 0;
        try {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                position = ((LinearLayoutManager) layoutManager)
                        .findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                if (spanFirstPositions == null) {
                    spanFirstPositions = new int[staggeredGridLayoutManager
                            .getSpanCount()];
                }

                staggeredGridLayoutManager
                        .findFirstVisibleItemPositions(spanFirstPositions);
                position = spanFirstPositions[0];
            }

            if (position == 0) {
                return 0;
            }

            int headerCount = getHeaderCount();
            return headerCount > 0 ? position - headerCount : position;
        } catch (Exception e) {
            Logger2.error("PullUpListView", "findFirstVisibleItemPosition error: " + e.toString());
            return 0;
        }
    }

    /**
     * Not header-adjusted, unlike the first-position method. A staggered grid takes the maximum
     * over all spans. Any other layout manager gives 0.
     */
    public int computeLastVisiblePosition() {
        int position = 0;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

            if (spanLastPositions == null) {
                spanLastPositions = new int[staggeredGridLayoutManager
                        .getSpanCount()];
            }

            staggeredGridLayoutManager
                    .findLastVisibleItemPositions(spanLastPositions);
            position = findMaxPosition(spanLastPositions);
        }

        return position;
    }

    // 刷新完毕
    public void finishRefresh() {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("PullUpListView", "finishRefresh");
        }
        // Collapses the header from its current height to 0 over 300 ms.
        hideHeaderView(300);
    }

    /**
     * Marks the gesture as downward for the search-bar logic. It then replays an idle state on the
     * scroll listener, which forces ListViewRefresher and notifies recyclerScrollListener.
     */
    public void beginPullRefresh() {
        scrollToTop();
        swipingDown = true;
        swipingUp = false;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, SCROLL_STATE_IDLE);
        }
    }

    public void handleListDataChanged() {
        // Without a footer, the onDataChanged and onLoadEnd hooks are not called either.
        if (null == footView) {
            Logger2.warn("PullUpListView", "handleListDataChanged, mFooterView = null");
            return;
        }

        if (changeLoadingView) {
            footView.setState(0);
        }
        onDataChanged();

        // An exhausted data source hides the footer and fires onLoadEnd after every data change.
        if (!this.hasMoreData()) {
            PullUpListView.this.hideFooterView();
            onLoadEnd();
        }
    }

    /**
     * An empty hook that subclasses override to react after the footer has been reset.
     */
    public void onDataChanged() {
    }

    public void onLoadEnd() {

    }

    public void hideFooterView() {
        if (null != footView) {
            footerVisible = false;
            footView.hide();
            Logger2.info("PullUpListView", "hideFooterView");
        }
    }

    /**
     * Only detaches the view. The footView reference remains, but setAdapter builds a new footer
     * because getFooterCount becomes 0.
     */
    public void removeFooter() {
        if (footView != null) {
            removeFooterView(footView);
        }
    }

    public void showFooterView() {
        if (null != footView) {
            footerVisible = true;
            footView.show();
            Logger2.info("PullUpListView", "showFooterView");
        }
    }

    public void setFooterViewListener(FooterListener listener) {
        if (null != footView) {
            footView.setFootViewListener(listener);
        }
    }

    public void setBlankViewHeight(int height) {
        if (null != footView) {
            footView.setBlankHeight(height);
        }
    }

    /**
     * 是否已滑动到底部
     *
     * @return if at bottom, return true; otherwise, return false
     */
    public boolean isAtBottom() {
        // True when the content cannot scroll further down. This includes content shorter than the
        // list.
        return !canScrollVertically(1);
    }

    /**
     * 是否已滑动到顶部
     *
     * @return 若在顶部，返回true; 否则，返回false
     */
    public boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    public void setDataRange(DataRangeProvider dataRange) {
        this.dataRange = dataRange;
    }

    public void setNeedFootView(boolean needFootView) {
        this.needFootView = needFootView;
    }

    public boolean isNeedFootView() {
        return needFootView;
    }

    public void setNeedHeaderView(boolean needHeaderView) {
        this.needHeaderView = needHeaderView;
    }

    public boolean isNeedHeaderView() {
        return needHeaderView;
    }

    public boolean hasMoreData() {
        // Without a data range, there is never more data.
        return dataRange == null ? false : dataRange.hasMore();
    }

    /**
     * Called when content fits on screen. An exhausted source sets interceptScrollOnBottom, which
     * stays on until setInterceptScrollOnBottom(false). Otherwise it starts a load unless one is
     * already marked by state 2.
     */
    public void doLoadMore() {
        if (null == footView) {
            Logger2.warn("PullUpListView", "doExec, mFooterView = null");
            return;
        }
        if (!hasMoreData()) {
            interceptScrollOnBottom = true;
            hideFooterView();
        } else {
            if (footView.getCurrentState() != 2) {
                footView.setState(2);
                if (null != loadingListener) {
                    Logger2.info("PullUpListView", "doExec, data not full screen, onLoadingMore()");
                    loadingListener.onLoadingMore();
                }
            }
        }
    }

    // 加载图片开关
    public final void updateImageLoad(int state) {
        // Resumes image loading only at idle, pauses it during dragging or settling, and does
        // nothing for an invalid context.
        if (!imageLoadEnabled) {
            return;
        }
        if (ImageLoader2.isValidContext(getContext())) {
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                GlideCache.get(getContext()).resume();
            } else {
                GlideCache.get(getContext()).pause();
            }
        }
    }

    public void setNestedScrollListener(LoadingStatusView listener) {
        nestedScrollListener = listener;
    }

    public void setNestedScroll(boolean nestedScroll) {
        this.nestedScroll = nestedScroll;
    }

    // 是否只在顶部时才阻止往下滑动,默认为false,无论到顶部还是到底部都阻止往顶部再次滑动
    public void setInterceptScrollOnTop(boolean intercept) {
        interceptScrollOnTop = intercept;
    }

    public void setInterceptScrollOnBottom(boolean intercept) {
        interceptScrollOnBottom = intercept;
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX,
            int maxOverScrollY, boolean isTouchEvent) {

        // 来去都无路时阻止往下滑动,所以不需要回弹
        if (interceptScrollOnTop && (deltaY < 0 && isAtTop() && !isAtBottom())) {
            deltaY = 0;
        }
        // When all content fits (top and bottom at once), upward over-scroll is zeroed.
        if (interceptScrollOnBottom && (deltaY > 0 && scrollY >= 0 && isAtTop() && isAtBottom())) {
            deltaY = 0;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public int getFirstVisiblePosition() {
        return computeFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return computeLastVisiblePosition();
    }

    public synchronized boolean isPullRefreshing() {
        return pullRefreshing;
    }

    /**
     * Clearing the flag lets the next pull past headerHeight start another refresh.
     */
    public synchronized void setmPullRefreshing(boolean pullRefreshing) {
        this.pullRefreshing = pullRefreshing;
    }

    public void showLoadingFailed() {
        if (footView == null) {
            Logger2.warn("PullUpListView", "loadingFailed, mFooterView == null");
            return;
        }
        // The retry click re-marks the footer as loading before asking for a retry. Without a
        // listener, the click does nothing.
        footView.showFailed(getResources().getString(StringIds.footer_load_prompt_failed),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (loadingListener != null) {
                            footView.setState(2);
                            loadingListener.onLoadingRetry();
                        }
                    }
                });
    }

    public int getCurrScrollState() {
        return currScrollState;
    }

    public void setCurrScrollState(int currScrollState) {
        this.currScrollState = currScrollState;
    }

    /**
     * 保存footerview状态及头布局高度
     */
    public static class PullUpListViewSavedState extends AbsSavedState {

        public static final Creator<PullUpListViewSavedState> CREATOR = new Creator<PullUpListViewSavedState>() {

            @Override
            public PullUpListViewSavedState createFromParcel(Parcel in) {
                return new PullUpListViewSavedState(in);
            }

            @Override
            public PullUpListViewSavedState[] newArray(int size) {
                return new PullUpListViewSavedState[size];
            }
        };

        /**
         * Written and read with the parcel but not filled by onSaveInstanceState.
         */
        public Parcelable pullUpState;

        /**
         * True if the footer view shows 'loading failed'.
         */
        public boolean loadingFailed = false;

        // 缓存的头布局高度
        public int headerHeight = 0;

        /**
         * Constructs a PullUpListViewSavedState with the given super class state.
         *
         * @param superState The super class state.
         */
        public PullUpListViewSavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructs a PullUpListViewSavedState from a {@link android.os.Parcel}.
         *
         * @param in The parcel to read.
         */
        public PullUpListViewSavedState(Parcel in) {
            super(in, PullUpListView.class.getClassLoader());
            pullUpState = in.readParcelable(PullUpListView.class.getClassLoader());
            // The boolean is stored as a byte: 1 for true, 0 for false.
            loadingFailed = in.readByte() != 0;
            headerHeight = in.readInt();
        }

        public int getHeaderHeight() {
            return headerHeight;
        }

        public void setHeaderHeight(int headerHeight) {
            this.headerHeight = headerHeight;
        }

        @Override
        public String toString() {
            // Shows only the identity hash and loadingFailed. headerHeight is left out.
            return new StringBuilder(64).append("PullUpListView.SavedState{")
                    .append(Integer.toHexString(System.identityHashCode(this))).append(" loadingFailed=")
                    .append(loadingFailed).append("}").toString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(pullUpState, flags);
            out.writeByte((byte) (loadingFailed ? 1 : 0));
            out.writeInt(headerHeight);
        }

    }

    @Override
    public Parcelable onSaveInstanceState() {

        // In pull-to-refresh mode, headerHeight is stored only if the superclass already returned
        // this state type. The footer failure flag is not saved on this path.
        if (!pullDownMode && supportDownRefresh) {

            Parcelable superState = super.onSaveInstanceState();
            if (superState instanceof PullUpListView.PullUpListViewSavedState) {
                ((PullUpListView.PullUpListViewSavedState) superState).setHeaderHeight(headerHeight);
            }

            return superState;
        }

        // Other modes always wrap the superclass state, so a failed footer can be shown again
        // after restore.
        PullUpListView.PullUpListViewSavedState savedState = new PullUpListView.PullUpListViewSavedState(super.onSaveInstanceState());
        if (null == footView) {
            Logger2.error("PullUpListView", "onSaveInstanceState, mFooterView = null");
        } else {
            if (footView.loadFailed) {
                savedState.loadingFailed = true;
            }
        }
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Foreign state types go to the superclass unchanged.
        if (!(state instanceof PullUpListView.PullUpListViewSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        PullUpListView.PullUpListViewSavedState savedState = (PullUpListView.PullUpListViewSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Rebuilds the failure footer with its retry handler, since click listeners cannot be
        // parcelled.
        if (savedState.loadingFailed) {
            showLoadingFailed();
        }

        if (!pullDownMode && supportDownRefresh) {

            headerHeight = savedState.getHeaderHeight();

            // 更新顶部View
            invalidate();
        }
    }

    /**
     * Layout exceptions are logged and swallowed, so a failed layout pass does not crash the view.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception ex) {
            Logger2.error("PullUpListView", "onLayout: " + ex.toString());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pull-to-refresh tracking below runs only outside pullDownMode with
        // supportDownRefresh on. Every path still ends in normal RecyclerView handling.
        if (pullDownMode || !supportDownRefresh) {
            return super.onTouchEvent(ev);
        }

        // Seeds the position when the first event seen is not ACTION_DOWN, so the first delta is
        // 0.
        if (lastTouchY == -1) {
            lastTouchY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A per-event delta, because lastTouchY moves with every event. dispatchTouchEvent
                // measures from the down position instead.
                float deltaY = ev.getRawY() - lastTouchY;
                lastTouchY = ev.getRawY();

                if (getFirstVisiblePosition() == 0 && deltaY == 0) {
                    recordLastVisiblePosition();
                }

                // The header grows by half the finger travel, which adds drag resistance. For
                // example, a 40 px move adds 20 px. Growth stops while a refresh runs.
                if (getFirstVisiblePosition() == 0 && deltaY > 0 && !isPullRefreshing()) {
                    updateHeaderHeight((int) (deltaY / 2));
                } else {
                    if (Logger2.isDebugEnabled()) {
                        Logger2.warn("PullUpListView",
                                "onTouchEvent, ACTION_MOVE, deltaY = " + deltaY + ", mPullRefreshing = " + isPullRefreshing());
                    }
                }
                setLoadingTips(getContext().getString(StringIds.hiappbase_release_refresh_tips));
                break;
            // Up, cancel and any other action end the gesture: refresh if pulled far enough, then
            // settle the header and hide its tip.
            default:
                lastTouchY = -1;
                finishPullGesture();
                setLoadingTipsVisible(View.GONE);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs for every event before onTouchEvent, in all modes, so swipe direction and the
        // search bar update even when the list handles nothing itself.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float yDistance = event.getRawY() - lastRawY;
                // For example, with touchSlop 24, a total downward drag of 30 px sets swipingDown
                // and clears swipingUp. A drag of 10 px clears both.
                if (yDistance > touchSlop) {
                    swipingDown = true;
                } else {
                    swipingDown = false;
                }
                if (yDistance < -touchSlop) {
                    swipingUp = true;
                } else {
                    swipingUp = false;
                }
                updateSearchBarOnPull(yDistance);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setLoadingTips(String loadingTips) {
        // Empty text is ignored so an existing tip is not blanked.
        if (!TextUtils.isEmpty(loadingTips) && headerView != null) {
            headerView.setLoadingTips(loadingTips);
        }
    }

    public void setLoadingTipsVisible(int visibility) {
        if (headerView != null) {
            headerView.setLoadingTextVisible(visibility);
        }
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setHeaderLayoutListener(HeaderLayoutListener listener) {
        headerLayoutListener = listener;
    }

    /**
     * Enabling turns off over-scroll glow and bounce and builds the header outside pullDownMode.
     * Disabling hides the header but leaves it attached. The Scroller chosen in init is not
     * rebuilt.
     */
    public void setSupportDownRefresh(boolean enabled) {
        supportDownRefresh = enabled;
        if (supportDownRefresh) {
            // 若不设置, 出现越界时, 则会有弹跳的感觉
            setOverScrollMode(View.OVER_SCROLL_NEVER);
            if (!pullDownMode) {
                initHeaderView(getContext());
            }
        } else {
            setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            if (null != headerView) {
                headerView.setVisibility(View.GONE);
            }
        }
    }

    public interface HeaderLayoutListener {

        void onLayoutEnd();
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadingRetry();

        void onLoadingMore();

        void onSwitchPrevious();

        void onSwitchNext();
    }

    // 隐藏MHeaderView
    public final void hideHeaderView(int duration) {
        if (null == headerView) {
            Logger2.error("PullUpListView", "hideHeaderView, headerView == null");
            return;
        }
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            if (Logger2.isDebugEnabled()) {
                Logger2.warn("PullUpListView", "hideHeaderView, height == 0");
            }
            return;
        }
        headerState = 1;

        scroller.startScroll(0, height, 0, -height, duration);
        invalidate();
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("PullUpListView", "hideHeaderView");
        }
    }

    @Override
    public void computeScroll() {
        // 计算偏移量
        if (pullDownMode || !supportDownRefresh) {
            if (scroller.computeScrollOffset()) {
                postInvalidate();
            }
            super.computeScroll();
        } else {
            if (scroller.computeScrollOffset()) {
                // 初始化完毕或者满足状态变化
                if (headerState == 0 || headerState == 1) {
                    setHeaderVisibleHeight(scroller.getCurrY());
                }
                postInvalidate();
            }
        }
    }

    // 满足条件时显示底部加载视图
    public final void checkAndLoadMore() {
        if (!interceptScrollOnBottom && !footerVisible && hasMoreData()) {
            showFooterView();
        }
    }

    // 更新顶部View的高度
    public final void updateHeaderHeight(int height) {
        if (headerView == null) {
            Logger2.warn("PullUpListView", "updateHeaderHeight, headerView == null");
            setmPullRefreshing(false);
            return;
        }
        if (headerView.getVisibility() != View.VISIBLE) {
            headerView.setVisibility(View.VISIBLE);
        }
        this.setHeaderVisibleHeight(height + headerView.getVisibleHeight());
    }

    // 重置MHeaderHeight
    public final void resetHeaderHeight() {
        if (null == headerView) {
            Logger2.error("PullUpListView", "resetHeaderHeight, headerView == null");
            this.setmPullRefreshing(false);
            return;
        }
        int height = headerView.getVisibleHeight();
        if (0 == height) {
            this.setmPullRefreshing(false);
            Logger2.warn("PullUpListView", "resetHeaderHeight, height == 0");
            return;
        }
        // 刷新并且不处于初始高度，表示下拉操作生效
        if (isPullRefreshing() && height <= headerHeight) {
            Logger2.warn("PullUpListView",
                    "resetHeaderHeight, height <= this.headerHeight: height = " + height);
            return;
        }

        int finalHeight = 0;
        if (isPullRefreshing() && height > headerHeight) {
            finalHeight = headerHeight;
        }
        headerState = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 300);
        invalidate();
    }

    // 手指从列表上抬起时调用
    public final void finishPullGesture() {
        if (headerView != null && headerView.getVisibleHeight() > headerHeight) {
            if (!isPullRefreshing()) {
                triggerRefresh();
                if (Logger2.isDebugEnabled()) {
                    Logger2.debug("PullUpListView", "onTouchEvent, onPullDownRefresh");
                }
            }
        }
        resetHeaderHeight();
    }

    /**
     * The refreshing flag is set only when a listener exists. Without one, resetHeaderHeight
     * collapses the header to 0.
     */
    public final void triggerRefresh() {
        if (headerView != null && headerView.getVisibility() != View.VISIBLE) {
            headerView.setVisibility(View.VISIBLE);
        }
        if (loadingListener != null) {
            setmPullRefreshing(true);
            loadingListener.onRefresh();
        }
    }

    private void setHeaderVisibleHeight(int height) {
        if (headerView != null) {
            headerView.setVisibleHeight(height);
        }
    }

    /**
     * Kept only while still 0, so the first stationary move at the top records it.
     */
    public final void recordLastVisiblePosition() {
        if (lastVisiblePositionOnTop == 0) {
            lastVisiblePositionOnTop = computeLastVisiblePosition();
        }
    }

    public int getLastVisiblePositionOnTop() {
        return lastVisiblePositionOnTop;
    }

    public LoadingStatusView getNestedScrollListener() {
        return this.nestedScrollListener;
    }

    public View getFootView() {
        return footView;
    }

    /**
     * Headers + adapter items + footers, matching the raw positions the layout manager reports.
     * Adapter items count as 0 without a CardListAdapter.
     */
    public int getCount() {
        int count = 0;
        if (cardAdapter != null) {
            count = cardAdapter.getItemCount();
        }
        return getHeaderCount() + count + getFooterCount();
    }

    public LoadingListener getLoadingListener() {
        return loadingListener;
    }

    public void setEnableChangeLoadingView(boolean changeLoadingView) {
        this.changeLoadingView = changeLoadingView;
    }

    public void setOnRecyclerScrollListener(OnScrollCallback listener) {
        this.recyclerScrollListener = listener;
    }

    public void setInterceptOverScrollTop(boolean enabled) {
    }
}
