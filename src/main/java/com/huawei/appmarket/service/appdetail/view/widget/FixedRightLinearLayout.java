/*
 * A LinearLayout that, on each measure pass, keeps the right child of a two-child row at its
 * natural width and shrinks the left child into what remains. onMeasure calls fixRightWidth before
 * the normal LinearLayout measure, so the adjusted left-child params take effect in the same pass.
 */
package com.huawei.appmarket.service.appdetail.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FixedRightLinearLayout extends LinearLayout {
    /**
     * Shrinks the left child when both children do not fit, so the right child keeps its full width.
     */
    public final void fixRightWidth(int widthMeasureSpec) {
        // Acts only on exactly two children with a visible right child; in any other case the left
        // child's params stay as they are.
        if (getChildCount() != 2) {
            return;
        }
        View rightChildView = getChildAt(1);
        if (rightChildView.getVisibility() != 0) {
            return;
        }
        int margin = 0;
        View leftChildView = getChildAt(0);
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // A spec of 0 means UNSPECIFIED with size 0, so each child reports its unconstrained
        // natural width.
        leftChildView.measure(0, 0);
        int leftChildWidth = leftChildView.getMeasuredWidth();
        rightChildView.measure(0, 0);
        int rightChildWidth = rightChildView.getMeasuredWidth();
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftChildView.getLayoutParams();
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightChildView.getLayoutParams();
        if (leftParams != null) {
            margin = leftParams.leftMargin + leftParams.rightMargin;
        } else {
            // Missing params are replaced by wrap_content ones so that a width can still be set on
            // them below.
            leftParams = new LinearLayout.LayoutParams(-2, -2);
        }
        if (rightParams != null) {
            margin += rightParams.leftMargin + rightParams.rightMargin;
        }
        // Example: parent 300, left 200, right 80 and margins 40 give 320 > 300, so the left width
        // becomes 300 - 80 - 40 = 180; params are reassigned only if that differs from the current
        // width.
        if (parentWidth < leftChildWidth + rightChildWidth + margin) {
            int newWidthForLeft = (parentWidth - rightChildWidth) - margin;
            int originWidth = leftParams.width;
            if (newWidthForLeft != originWidth) {
                leftParams.width = newWidthForLeft;
                leftChildView.setLayoutParams(leftParams);
                return;
            }
            return;
        }
        // When both children fit, the left child returns to wrap_content so it can grow again
        // after an earlier shrink.
        leftParams.width = -2;
        leftChildView.setLayoutParams(leftParams);
    }

    @Override // android.widget.LinearLayout, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fixRightWidth(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public FixedRightLinearLayout(Context context) {
        super(context);
    }

    public FixedRightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
