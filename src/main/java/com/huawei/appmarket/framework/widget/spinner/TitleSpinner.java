package com.huawei.appmarket.framework.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import unnamed.SpinnerEventListener;

/**
 * The drop-down spinner of a page title; it tells its listener each time its drop-down opens.
 */
public class TitleSpinner extends Spinner {

    private SpinnerEventListener spinnerEventListener;

    public TitleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpinnerEventListener(SpinnerEventListener listener) {
        this.spinnerEventListener = listener;
    }

    @Override
    public boolean performClick() {
        if (spinnerEventListener != null) {
            spinnerEventListener.reportExtendsClick();
        }
        return super.performClick();
    }
}
