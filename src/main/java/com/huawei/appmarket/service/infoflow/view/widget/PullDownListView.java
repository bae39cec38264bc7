package com.huawei.appmarket.service.infoflow.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.widget.PullUpListView;

import unnamed.Logger2;

/**
 * The list of the app's own pages: loads more at its end like {@link PullUpListView}, and
 * refreshes when it is pulled down at its top (or asked to with {@link #startHeaderRefresh()}).
 * The pull is measured here instead of through the header of the card list, which this mode
 * leaves off.
 */
public class PullDownListView extends PullUpListView {

    private static final String TAG = "PullDownListView";

    /**
     * A pull at the top longer than this many touch slops starts a refresh.
     */
    private static final int PULL_SLOPS = 4;

    private float downRawY = -1;

    {
        // The pull-down header: the list's first row, so the pages' own rows start at position 1.
        // One pixel high: the layout manager counts no 0 px row as shown, so at the top it would
        // report an offset and isAtTop() would never hold.
        View header = new View(getContext());
        header.setMinimumHeight(1);
        addHeaderView(header);
    }

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = isAtTop() ? ev.getRawY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downRawY == -1 && isAtTop()) {
                    downRawY = ev.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downRawY != -1 && isAtTop() && supportDownRefresh
                        && ev.getRawY() - downRawY > touchSlop * PULL_SLOPS) {
                    startHeaderRefresh();
                }
                downRawY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downRawY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts a refresh through the loading listener unless one is running.
     */
    public void startHeaderRefresh() {
        if (isPullRefreshing()) {
            Logger2.info(TAG, "startHeaderRefresh, already refreshing");
            return;
        }
        if (getLoadingListener() == null) {
            Logger2.warn(TAG, "startHeaderRefresh, no loading listener");
            return;
        }
        setmPullRefreshing(true);
        getLoadingListener().onRefresh();
    }

    /**
     * The footer shows that the next page failed, with a retry on click.
     */
    public void showLoadMoreFailed() {
        showLoadingFailed();
    }

    // Short names the pages of the app call.

    /** {@link #hideFooterView()}: no more pages. */
    public void W() {
        hideFooterView();
    }

    /** {@link #showFooterView()}: more pages to load. */
    public void l0() {
        showFooterView();
    }

    /** {@link #finishRefresh()}. */
    public void T() {
        finishRefresh();
    }

    /** {@link #resetFooter()}: a next page arrived. */
    public void L() {
        resetFooter();
    }

    /** {@link #beginPullRefresh()}: back to the top. */
    public void U() {
        beginPullRefresh();
    }

    /** {@link #startHeaderRefresh()}. */
    public void m0() {
        startHeaderRefresh();
    }

    /** {@link #showLoadMoreFailed()}. */
    public void c0() {
        showLoadMoreFailed();
    }
}
