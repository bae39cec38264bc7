/*
 * Frame layout that turns a released back key into a call on a registered listener and consumes
 * that event. Every other key event, and every event while no listener is set, goes to the normal
 * FrameLayout dispatch.
 */
package com.huawei.agconnect.appmessaging.display.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class HAMFrameLayout extends FrameLayout {

    /**
     * Single listener slot, set directly or through setOnBackButtonClickListener; null turns the
     * interception off.
     */
    public BackButtonClickListener backButtonListener;

    public HAMFrameLayout(@NonNull Context context) {
        super(context);
    }

    public HAMFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HAMFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HAMFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (backButtonListener != null) {
            // Only the up action fires, so one press gives one callback; the matching down event
            // still goes to the superclass.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
                backButtonListener.onBackButtonClick();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setOnBackButtonClickListener(BackButtonClickListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

}
