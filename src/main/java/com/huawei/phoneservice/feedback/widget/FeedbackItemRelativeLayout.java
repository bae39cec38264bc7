package com.huawei.phoneservice.feedback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The body of one row of the feedback list (title, time, answer state); the list adapter sets its
 * end margin.
 */
public class FeedbackItemRelativeLayout extends RelativeLayout {

    public FeedbackItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
