/*
 * During measuring, reduces this layout's own top and bottom margins by half the gap between its
 * measured height and its shortest child, when it has at least two children. The original margins
 * are captured at the first adjustment and always used as the base. lastTopMargin,
 * lastBottomMargin and lastOrientation record what was applied, so onMeasure repeats the work only
 * until both margins are set or the orientation changes.
 */
package com.huawei.appmarket.framework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

@SuppressLint("NewApi")
public class FixedMarginLayout extends RelativeLayout {
    /**
     * -1 means no margin has been applied yet, and keeps onMeasure calling adjustMargins.
     */
    public int lastBottomMargin = -1;
    public int lastOrientation = 0;
    public int lastTopMargin = -1;
    private boolean hasOriginalMargins;
    private int originalTopMargin;
    private int originalBottomMargin;

    // Shrinks the vertical margins by half the gap between this layout's height and its shortest child.
    public final void adjustMargins(int i, int i2, int i3, MarginLayoutParams marginLayoutParams) {
        boolean z = false;
        if (!this.hasOriginalMargins) {
            this.originalTopMargin = marginLayoutParams.topMargin;
            this.originalBottomMargin = marginLayoutParams.bottomMargin;
            this.hasOriginalMargins = true;
        }
        // Nothing happens unless at least one original margin is positive.
        if (this.originalTopMargin > 0 || this.originalBottomMargin > 0) {
            int minChildHeight = getMinChildHeight(i2);
            // With a height of 300 and a shortest child of 200, the reduction is 50, so an
            // original top margin of 60 becomes 10 and one of 20 becomes -30. A child as tall as
            // the layout or taller, or no measured child (-1), gives 0 and no change.
            int i4 = (minChildHeight <= 0 || minChildHeight >= i) ? 0 : (i - minChildHeight) / 2;
            if (i4 > 0) {
                if (this.originalTopMargin >= 0) {
                    minChildHeight = this.originalTopMargin - i4;
                    if (minChildHeight != this.lastTopMargin) {
                        this.lastTopMargin = minChildHeight;
                        this.lastOrientation = i3;
                        marginLayoutParams.topMargin = this.lastTopMargin;
                        z = true;
                    }
                }
                if (this.originalBottomMargin >= 0) {
                    minChildHeight = this.originalBottomMargin - i4;
                    if (minChildHeight != this.lastBottomMargin) {
                        this.lastBottomMargin = minChildHeight;
                        this.lastOrientation = i3;
                        marginLayoutParams.bottomMargin = this.lastBottomMargin;
                        z = true;
                    }
                }
                // setLayoutParams requests a new layout, so onMeasure runs again. It skips the
                // adjustment once both last margins are set and the orientation is unchanged.
                if (z) {
                    setLayoutParams(marginLayoutParams);
                }
            }
        }
    }

    /**
     * Returns the smallest measured height among the first i children, skipping null children, or
     * -1 when none is found.
     */
    public final int getMinChildHeight(int i) {
        int i2 = -1;
        for (int i3 = 0; i3 < i; i3++) {
            View childAt = getChildAt(i3);
            if (childAt != null) {
                int measuredHeight = childAt.getMeasuredHeight();
                if (i2 == -1 || i2 > measuredHeight) {
                    i2 = measuredHeight;
                }
            }
        }
        return i2;
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int i3 = getContext().getResources().getConfiguration().orientation;
        // Re-adjusts until both margins have been applied, and again after each orientation
        // change.
        if (this.lastTopMargin == -1 || this.lastBottomMargin == -1 || this.lastOrientation != i3) {
            i2 = getMeasuredHeight();
            i = getChildCount();
            if (i2 > 0 && i >= 2) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
                if (marginLayoutParams != null) {
                    adjustMargins(i2, i, i3, marginLayoutParams);
                }
            }
        }
    }

    public FixedMarginLayout(Context context) {
        super(context);
    }

    public FixedMarginLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FixedMarginLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
