package com.huawei.hms.dtm.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the floating buttons above content that was added after them.
 */
public class ButtonRefreshTask implements Runnable {
    public final ViewGroup content;

    public ButtonRefreshTask(ViewGroup content) {
        this.content = content;
    }

    @Override
    public void run() {
        View[] buttons = {ButtonPositioner.getVisualButton(content), ButtonPositioner.getPreviewButton(content)};
        for (View button : buttons) {
            if (button != null) {
                button.bringToFront();
            }
        }
        content.requestLayout();
    }
}
