package com.huawei.phoneservice.feedback.mvp.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The attachment list inside a conversation row. It sits in a list that scrolls already, so it
 * does not scroll itself: it measures tall enough for all its items.
 */
public class FeedbackCITListView extends RecyclerView {
    private static final int MAX_HEIGHT_SPEC = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
            View.MeasureSpec.AT_MOST);

    public FeedbackCITListView(@NonNull Context context) {
        this(context, null);
    }

    public FeedbackCITListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackCITListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MAX_HEIGHT_SPEC);
    }
}
