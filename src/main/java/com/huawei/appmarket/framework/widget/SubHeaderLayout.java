/*
 * After the normal layout pass, moves the child with id more_layout vertically so that it lines up
 * with the ItemTitle text view. The ids are looked up by name in the app's package at each layout.
 * Nothing moves unless ItemTitle, more_btn and more_layout are all found.
 */
package com.huawei.appmarket.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import unnamed.Logger2;

public class SubHeaderLayout extends RelativeLayout {
    public static final String TAG = SubHeaderLayout.class.getSimpleName();

    public SubHeaderLayout(Context context) {
        this(context, null);
    }

    public SubHeaderLayout(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SubHeaderLayout(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // getIdentifier returns 0 for an unknown name, so findViewById finds nothing and the
        // layout is left as super placed it.
        int identifier = getContext().getResources().getIdentifier("ItemTitle", "id", getContext().getPackageName());
        int identifier2 = getContext().getResources().getIdentifier("more_btn", "id", getContext().getPackageName());
        int identifier3 = getContext().getResources().getIdentifier("more_layout", "id", getContext().getPackageName());
        TextView textView = null;
        View view = null;
        View moreLayout = null;
        // A failed cast is logged, and the lookups after it are skipped. The views still null then
        // stop any repositioning.
        try {
            textView = (TextView) findViewById(identifier);
            view = (TextView) findViewById(identifier2);
            moreLayout = findViewById(identifier3);
        } catch (ClassCastException e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("error:");
            stringBuilder.append(e.getMessage());
            Logger2.error(TAG, stringBuilder.toString());
        }
        if (textView != null) {
            if (view != null) {
                if (moreLayout != null) {
                    int lineCount = textView.getLineCount();
                    int top = textView.getTop();
                    int bottom = textView.getBottom();
                    int left = moreLayout.getLeft();
                    int right = moreLayout.getRight();
                    int measuredHeight = moreLayout.getMeasuredHeight();
                    // Half the difference between more_layout's height and more_btn's: a 48-pixel
                    // layout around a 24-pixel button gives 12.
                    int offset = (measuredHeight - view.getMeasuredHeight()) / 2;
                    // A wrapped title aligns the more area with its top line, a single line with its bottom.
                    if (lineCount > 1) {
                        // With the title top at 100 and an offset of 12, more_layout spans 88 to
                        // 136. If the button is centred in it, the button's top meets the title's
                        // top. The left and right edges are kept.
                        int layoutTop = top - offset;
                        moreLayout.layout(left, layoutTop, right, layoutTop + measuredHeight);
                        return;
                    }
                    // With the title bottom at 140 and an offset of 12, more_layout spans 104 to
                    // 152. If the button is centred in it, the button's bottom meets the title's
                    // bottom.
                    int layoutBottom = bottom + offset;
                    moreLayout.layout(left, layoutBottom - measuredHeight, right, layoutBottom);
                }
            }
        }
    }
}
