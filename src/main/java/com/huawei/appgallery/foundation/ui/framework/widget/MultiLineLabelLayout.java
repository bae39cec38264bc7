package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (labels) out left to right and wraps them into further lines, with a small gap
 * between labels and between lines. With a line limit set, labels that would start a line beyond
 * it are not shown.
 */
public class MultiLineLabelLayout extends ViewGroup {

    private int maxLine = Integer.MAX_VALUE;

    private final int horizontalGap;

    private final int verticalGap;

    public MultiLineLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        horizontalGap = (int) (8 * density);
        verticalGap = (int) (8 * density);
    }

    /**
     * Values below 1 mean one line.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = Math.max(1, maxLine);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = Math.min(child.getMeasuredWidth(), available);
            int childHeight = child.getMeasuredHeight();
            if (lines == 0 || (lineWidth > 0 && lineWidth + horizontalGap + childWidth > available)) {
                if (lines >= maxLine) {
                    break;
                }
                if (lines > 0) {
                    totalHeight += lineHeight + verticalGap;
                }
                lines++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += horizontalGap + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            maxWidth = Math.max(maxWidth, lineWidth);
        }
        if (lines > 0) {
            totalHeight += lineHeight;
        }
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : maxWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lines = 0;
        int lineHeight = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = Math.min(child.getMeasuredWidth(), available);
            int childHeight = child.getMeasuredHeight();
            if (!full && (lines == 0 || (x > getPaddingLeft() && x + childWidth > getPaddingLeft() + available))) {
                if (lines >= maxLine) {
                    full = true;
                } else {
                    if (lines > 0) {
                        y += lineHeight + verticalGap;
                    }
                    lines++;
                    x = getPaddingLeft();
                    lineHeight = 0;
                }
            }
            if (full) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalGap;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
