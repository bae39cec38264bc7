package com.huawei.hms.dtm.core;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Adds one floating button to the content view once, placed by ButtonPositioner.
 */
public abstract class ControlButtonTask implements Runnable {
    public final ViewGroup content;

    public final Activity activity;

    public ControlButtonTask(ViewGroup content, Activity activity) {
        this.content = content;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (content.findViewById(getButtonId()) != null) {
            return;
        }
        ImageView button = new ImageView(activity);
        button.setId(getButtonId());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(getColor());
        button.setImageDrawable(shape);
        content.addView(button);
        ButtonPositioner.positionButton(activity, content, button);
        bindListener(button);
    }

    public abstract int getButtonId();

    public abstract int getColor();

    public abstract void bindListener(ImageView button);
}
