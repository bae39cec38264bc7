package com.huawei.appmarket.service.infoflow.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line tip over the top of a list, such as "refresh failed": show() slides it in, keeps it
 * for a moment and slides it out again; the listener hears the slide-out, so the list can end its
 * refresh state when the tip has gone.
 */
public class TopTipsView extends LinearLayout {

    private static final long SLIDE_DURATION = 300L;

    private static final long SHOW_DURATION = 2000L;

    private final TextView tipsView;

    private final Runnable hideRunnable = this::startHide;

    private Animation.AnimationListener hideListener;

    public TopTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setSingleLine(true);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        tipsView.setPadding(padding, padding, padding, padding);
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    /**
     * Shows the tip; a tip already showing starts its time again. The listener is attached to the
     * slide-out.
     */
    public void show(Animation.AnimationListener listener) {
        hideListener = listener;
        removeCallbacks(hideRunnable);
        clearAnimation();
        setVisibility(VISIBLE);
        TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        slideIn.setDuration(SLIDE_DURATION);
        startAnimation(slideIn);
        postDelayed(hideRunnable, SLIDE_DURATION + SHOW_DURATION);
    }

    private void startHide() {
        TranslateAnimation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        slideOut.setDuration(SLIDE_DURATION);
        final Animation.AnimationListener listener = hideListener;
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        startAnimation(slideOut);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
