/*
 * Extends a pull-up list so that dragging past either end switches tabs: a header hint slides in
 * from the top and a footer hint grows at the bottom as the finger moves. setAdapter must run
 * before any touch, since it creates both hint views, which onTouchEvent, the move and release
 * handlers and onLoadEnd dereference directly, and it posts the measurement of hintHeight. Moves
 * update the offsets and paddings; ACTION_UP compares the offsets with hintHeight to call
 * onSwitchPrevious or onSwitchNext on the loading listener. setSwitchConfig turns each direction
 * off and supplies the tab names shown in the hints.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.widget.PullUpListView;

import java.util.Locale;

import unnamed.StringIds;

public class SwitchTabListView extends PullUpListView {

    /** view need to consume touch event  */
    public boolean isConsumingTouch = false;

    /**
     * pull down hint view
     */
    public SwitchTabHintView pullDownHint;

    /**
     * pull up hint view
     */
    public SwitchTabHintView pullUpHint;

    /**
     *  hint view height
     */
    public int hintHeight;

    /**
     * Upward drag divided by 3, negative while the finger moves up; the footer's bottom padding is
     * its negation.
     */
    public int pullUpOffset;

    /**
     * Downward drag divided by 3; a release switches to the previous tab only when this exceeds
     * hintHeight.
     */
    public int pullDownOffset;

    public int pullDownPadding;

    /**
     * Raw screen Y where the gesture began, with 0 meaning not yet recorded; the move and release
     * handlers take the current Y when it is 0.
     */
    public int touchStartY;

    public String previousTabName;

    public String nextTabName;

    public boolean topSwitchDisabled;

    public boolean bottomSwitchDisabled;

    public SwitchTabListView(Context context) {
        super(context);
    }

    public SwitchTabListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchTabListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(@NonNull Context context) {
        super.init(context);
        setOverScrollMode(OVER_SCROLL_NEVER);

        // Downward refresh in the parent is turned off, leaving the downward pull free for the tab
        // switch.
        setSupportDownRefresh(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While isConsumingTouch is set the event returns true without reaching the parent list,
        // so the list does not scroll while the header hint is pulled.
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Both release handlers run before the reset below, because they still read
                // touchStartY and pullDownOffset.
                onPullDownRelease();
                onPullUpRelease(event);
                touchStartY = 0;
                isConsumingTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                handlePullDownMove(event);
                handlePullUpMove(event);
                break;
            case MotionEvent.ACTION_DOWN:
                touchStartY = (int) event.getRawY();
                break;
            // Any other action, such as ACTION_CANCEL, clears the gesture and puts both hints back
            // to their resting padding without switching tabs.
            default:
                touchStartY = 0;
                isConsumingTouch = false;
                pullDownOffset = 0;
                pullUpOffset = 0;
                pullDownHint.setPadding(0, -hintHeight, 0, 0);
                pullUpHint.setPadding(0, 0, 0, 0);
        }
        if (isConsumingTouch) {
            return result;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public final void handlePullDownMove(MotionEvent event) {
        if (!isTopSwitchDisabled() && (getFirstVisiblePosition() == 0)) {
            int currentY = (int) event.getRawY();
            if (touchStartY == 0) {
                touchStartY = currentY;
            }
            // Dividing by 3 damps the drag: a 300 px downward pull gives an offset of 100, and
            // with hintHeight 120 the top padding becomes -20, showing all but 20 px of the hint.
            pullDownOffset = (currentY - touchStartY) / 3;
            if (pullDownOffset > 0) {
                pullDownPadding = -hintHeight + pullDownOffset;
                pullDownHint.setPadding(0, pullDownPadding, 0, 0);
                // Events are consumed only once isAtTop reports true; the flag then stays set
                // until ACTION_UP or another resetting action.
                if (isAtTop()) {
                    isConsumingTouch = true;
                }
            }
        }
    }

    public final void handlePullUpMove(MotionEvent event) {
        // The footer hint shows only when no more data will load and the bottom switch is enabled.
        if (!hasMoreData() && !isBottomSwitchDisabled()) {
            pullUpHint.show();
            if (isAtBottom()) {
                int currentY = (int) event.getRawY();
                if (touchStartY == 0) {
                    touchStartY = currentY;
                }
                pullUpOffset = (currentY - touchStartY) / 3;
                if (pullUpOffset < 0) {
                    // An upward drag makes pullUpOffset negative, so its negation is a positive
                    // padding: a 240 px upward drag gives -80 and 80 px of bottom padding.
                    pullUpHint.setPadding(0, 0, 0, -pullUpOffset);
                }
            }
        }
    }


    public final boolean isTopSwitchDisabled() {
        return topSwitchDisabled;
    }

    public final boolean isBottomSwitchDisabled() {
        return bottomSwitchDisabled;
    }

    public final void onPullDownRelease() {
        if ((getFirstVisiblePosition() == 0) && !isTopSwitchDisabled()) {
            LoadingListener listener = this.loadingListener;
            // The threshold is the full hint height: with hintHeight 120 the offset must reach
            // 121, which needs a downward drag of at least 363 px.
            if (listener != null && pullDownOffset > hintHeight) {
                listener.onSwitchPrevious();
            }
            pullDownHint.setPadding(0, -hintHeight, 0, 0);
        }
        // Cleared on every release, whichever branch ran above.
        pullDownOffset = 0;
    }

    public final void onPullUpRelease(MotionEvent event) {
        if (!hasMoreData() && (getLastVisiblePosition() == getCount() - 1) && !isBottomSwitchDisabled()) {
            int currentY = (int) event.getRawY();
            if (touchStartY == 0) {
                touchStartY = currentY;
            }
            // The offset is recomputed from the release position rather than taken from the last
            // move.
            pullUpOffset = (currentY - touchStartY) / 3;
            LoadingListener listener = this.loadingListener;
            if (listener != null) {
                // The bottom threshold is 80% of the hint height: with hintHeight 120 the upward
                // offset must exceed 96, and integer division makes that a drag of at least 291
                // px.
                if (-pullUpOffset > hintHeight * 0.8) {
                    listener.onSwitchNext();
                }
            }
            pullUpHint.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void updateHeaderState() {

    }

    @Override
    public void onDataChanged() {
        // The footer hint is hidden whenever the data changes; onLoadEnd or the next qualifying
        // upward drag shows it again.
        if (pullUpHint != null) {
            pullUpHint.hide();
        }
    }

    /**
     * set paging tab config
     *
     * @param isTopTabDisable Disable Previous TabPage
     * @param isBottomTabDisable Disable Next TabPage
     */
    public void setSwitchConfig(boolean  isTopTabDisable, boolean isBottomTabDisable,
            String previous, String next) {
        topSwitchDisabled = isTopTabDisable;
        bottomSwitchDisabled = isBottomTabDisable;
        previousTabName = previous;
        nextTabName = next;
        // If this runs before setAdapter the hints are still null and binding is skipped; the
        // stored names are bound when setAdapter creates the hints.
        bindTabName(previousTabName, pullDownHint);
        bindTabName(nextTabName, pullUpHint);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // Runs on every setAdapter call, but each hint is created only once; later calls just
        // measure the header again and hide the footer.
        setupPullDownHint(getContext());
        setupPullUpHint(getContext());

    }

    private void setupPullDownHint(Context context) {
        if (pullDownHint == null) {
            pullDownHint = new SwitchTabHintView(context);
            pullDownHint.setDirection(StringIds.hiappbase_pull_down);
            pullDownHint.setImgRotation(180);
            bindTabName(previousTabName, pullDownHint);
            addHeaderView(pullDownHint);
        }

        // The height is read in a posted runnable because it is 0 until the view is laid out; the
        // negative top padding then tucks the header hint out of sight above the list.
        pullDownHint.post(new Runnable() {
            @Override
            public void run() {
                hintHeight = pullDownHint.getHeight();

                pullDownHint.setPadding(0, -hintHeight, 0, 0);
            }
        });
    }

    public final void bindTabName(String tabName, SwitchTabHintView hintView) {
        // Tab names are shown only when the language code ends with zh, and never for null or
        // empty names.
        if (!TextUtils.isEmpty(tabName) && isChineseLocale(getContext()) && hintView != null) {
            hintView.setNextTab(tabName);
        }
    }

    public final void setupPullUpHint(Context context) {
        if (pullUpHint == null) {
            pullUpHint = new SwitchTabHintView(context);
            pullUpHint.setDirection(StringIds.hiappbase_pull_up);
            pullUpHint.setImgRotation(0);
            bindTabName(nextTabName, pullUpHint);
            addFooterView(pullUpHint);
        }
        // The footer starts hidden, and every setAdapter call hides it again.
        pullUpHint.hide();
    }

    public boolean isChineseLocale(Context context) {
        Locale currentLocale = context.getResources().getConfiguration().locale;
        String language = currentLocale.getLanguage();
        if (language.endsWith("zh")){
            return true;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onLoadEnd() {
        // Shows the footer hint when loading ends unless the next-tab switch is disabled.
        if (!isBottomSwitchDisabled()) {
            pullUpHint.show();
        }
    }
}
