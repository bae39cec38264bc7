/*
 * Bottom button styled from a CSS rule. A single-colour fontColor sets the text colour and also
 * tints the normal button drawable, which becomes a faint background.
 */
package com.huawei.appmarket.framework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;
import com.huawei.appgallery.foundation.ui.framework.widget.BottomButton;

import unnamed.DrawableRes2;
import unnamed.DrawableTintUtil;

public class RenderButton extends BottomButton implements RenderListener {
    public RenderButton(Context context) {
        super(context);
    }

    public RenderButton(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RenderButton(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean onRenderReady(CSSViewProxy cSSViewProxy) {
        CSSRule rule = cSSViewProxy.getRule();
        View view = cSSViewProxy.getView();
        if (rule.getStyleDeclaration() == null) {
            return false;
        }
        CSSValue propertyValue = rule.getStyleDeclaration().getPropertyValue("fontColor");
        // instanceof is already false for null, so the null check adds no case.
        if (propertyValue != null && propertyValue instanceof CSSMonoColor) {
            CSSMonoColor cSSMonoColor = (CSSMonoColor) propertyValue;
            Drawable drawable = view.getContext().getResources().getDrawable(DrawableRes2.btn_normal);
            int color = cSSMonoColor.getColor();
            setTextColor(color);
            Drawable tinted = DrawableTintUtil.tint(drawable, color);
            // 38 out of 255 is about 15% opacity, so the tinted background is a light wash behind
            // the coloured text.
            tinted.setAlpha(38);
            setBackground(tinted);
        }
        return false;
    }
}
