/*
 * Clickable text span drawn in a functional blue with no underline, and with a faint dark
 * background while highlighted is true; clicks go to an optional listener.
 */
package com.huawei.appgallery.foundation.ui.support.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import unnamed.ColorRes2;

/**
 * 使 span 点击之后产生高亮效果
 */
public class ClickSpan extends ClickableSpan {
    /**
     * Read on each redraw, so a change shows once the text is drawn again.
     */
    public boolean highlighted;
    public Context context;
    public ClickListener listener;

    public ClickSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // Without a listener the click does nothing.
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (null == ds) {
            return;
        }
        super.updateDrawState(ds);
        ds.setColor(this.context.getResources().getColor(ColorRes2.emui_functional_blue));
        ds.bgColor = this.highlighted
                ? this.context.getResources().getColor(ColorRes2.black_alpha_5)
                : this.context.getResources().getColor(ColorRes2.transparent);
        ds.setUnderlineText(false);
    }

    public interface ClickListener {
        void onClick();
    }
}
