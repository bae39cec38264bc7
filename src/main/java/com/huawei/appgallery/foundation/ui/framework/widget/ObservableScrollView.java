/*
 * Reports a scroll state to one listener: 1 while a finger drags the content, 2 while it moves
 * with no touch, and ScrollStateListener.NIL once it stops. The touching flag is set on
 * ACTION_DOWN and cleared on up or cancel. Each release and each untouched scroll step reschedules
 * a single check 100 ms later on the handler, and the handler reports NIL only when two checks in
 * a row see the same scrollY while no finger is down.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

/**
 * ObservableScrollView can notify scroll state change.
 *
 */
public final class ObservableScrollView extends ScrollView {

    /**
     * NIL can arrive no sooner than two delays after the last movement or release, so about 200
     * ms.
     */
    private static final int STATE_DELAY = 100; // ms

    private ScrollStateListener scrollStateListener;
    /**
     * Starts at 0, the value of NIL, so the first movement always counts as a change.
     */
    private int scrollState;
    /**
     * The no-argument Handler superclass constructor binds to the looper of the thread that builds
     * the view.
     */
    private final StateChangeHandler stateHandler = new StateChangeHandler(
            new WeakReference<>(this));

    private boolean touching;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the start of a touch is recorded here; the release is handled in the two methods
        // below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Release is seen here even when a child consumes the touch.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            scheduleScrollCheck();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // When this view handles the touch itself, the release comes here as well;
        // scheduleScrollCheck replaces the pending check, so it is not doubled.
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            scheduleScrollCheck();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (touching) {
            // Movement with a finger down is dragging (1); any other movement is a fling (2),
            // which also pushes the stop check back.
            setScrollState(1);
        } else {
            setScrollState(2);
            scheduleScrollCheck();
        }
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        this.scrollStateListener = listener;
    }

    private void setScrollState(int state) {
        // The listener hears only transitions, so a fling that calls onScrollChanged many times
        // reports 2 once.
        if (this.scrollState != state) {
            scrollState = state;
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(this, state);
            }
        }
    }

    private void scheduleScrollCheck() {
        // Removing the old message first keeps at most one check pending, and each call moves it
        // 100 ms later.
        stateHandler.removeMessages(1);
        stateHandler.sendEmptyMessageDelayed(1, STATE_DELAY);
    }

    /**
     * Only NIL is named here; the dragging and fling states are sent as the literals 1 and 2.
     */
    public interface ScrollStateListener {
        /** Not scrolling. */
        int NIL = 0;

        /**
         * Called when the scroll state changes.
         *
         * @param view The {@link ObservableScrollView} whose scroll state has
         *             just changed.
         * @param scrollState The new scroll state of this view.
         */
        void onScrollStateChanged(ObservableScrollView view, int scrollState);

    }

    /**
     * Handler for the scroll state.
     *
     * @see {@link #handleMessage(android.os.Message)}.
     */
    private static final class StateChangeHandler extends Handler {

        public StateChangeHandler(WeakReference<ObservableScrollView> scrollViewRef) {
            this.viewRef = scrollViewRef;
            // MIN_VALUE marks that there is no earlier sample, so the first check always
            // reschedules.
            this.lastScrollY = Integer.MIN_VALUE;
        }

        private final WeakReference<ObservableScrollView> viewRef;

        private int lastScrollY;

        @Override
        public void handleMessage(Message msg) {
            ObservableScrollView scrollView = viewRef.get();
            if (scrollView == null) return;
            if (msg.what == 1) {
                int scrollY = scrollView.getScrollY();
                // Trace: released at scrollY 300, the first check sees MIN_VALUE and stores 300;
                // the second still sees 300 and reports NIL. A new touch or movement keeps the
                // checks going.
                if (scrollView.touching || lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                    scrollView.scheduleScrollCheck();
                } else {
                    // The marker is reset so the next scroll starts with no stale sample.
                    lastScrollY = Integer.MIN_VALUE;
                    scrollView.setScrollState(ScrollStateListener.NIL);
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        // The static initializer builds one Companion through its private constructor and discards
        // it.
        new Companion();
    }
}
