/*
 * Smooth scroller that waits until the target view is laid out. It then scrolls so the view's
 * center lines up with the RecyclerView's center on the scroll axis, over 200 ms with
 * deceleration.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.multitabs;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class CentralLinearSmoothScroller extends LinearSmoothScroller {

    public CentralLinearSmoothScroller(Context context) {
        super(context);
    }

    /**
     * Returns the child's center minus the parent's center. For example, a child starting at 100
     * and 60 wide has center 130; with padding start 0 and 400 of space the parent center is 200,
     * giving -70.
     */
    public final int getDistanceToCenter(RecyclerView.LayoutManager layoutManager, View view,
            OrientationHelper orientationHelper) {
        int childStart = orientationHelper.getDecoratedStart(view);
        int childMeasurement = orientationHelper.getDecoratedMeasurement(view) / 2;
        int viewCenter;
        if (layoutManager.getClipToPadding()) {
            viewCenter = orientationHelper.getStartAfterPadding() + orientationHelper
                    .getTotalSpace() / 2;
        } else {
            // Without clip-to-padding, the parent center is taken as half the end coordinate.
            viewCenter = orientationHelper.getEnd() / 2;
        }
        return (childStart + childMeasurement) - viewCenter;
    }

    @Override
    public void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            OrientationHelper orientationHelper = getOrientationHelper(layoutManager);
            // When neither axis scrolls there is no helper, and the action is not updated.
            if (orientationHelper != null) {
                int offset = getDistanceToCenter(layoutManager, view, orientationHelper);
                if (layoutManager.canScrollVertically()) {
                    action.update(0, offset, 200, mDecelerateInterpolator);
                } else {
                    action.update(offset, 0, 200, mDecelerateInterpolator);
                }
            }
        }
    }

    /**
     * Vertical wins when both axes can scroll; the result is null when neither can.
     */
    public final OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
            return helper;
        } else if (layoutManager.canScrollHorizontally()) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
            return helper;
        } else {
            return null;
        }
    }
}
