/*
 * Image view tinted with the primary text colour by default. When the CSS renderer calls
 * onRenderReady with a single-colour fontColor, the tint switches to that colour.
 */
package com.huawei.appmarket.framework.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

import unnamed.ColorRes2;

public class NoAdaptRenderImageView extends AppCompatImageView implements RenderListener {
    public NoAdaptRenderImageView(Context context) {
        this(context, null);
    }

    public NoAdaptRenderImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NoAdaptRenderImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyDefaultTint(context);
    }

    public final void applyDefaultTint(Context context) {
        int color = context.getResources().getColor(ColorRes2.appgallery_text_color_primary);
        // A ColorStateList with one empty state set matches every state, so the tint is the same
        // whether pressed, focused or disabled.
        setImageTintList(new ColorStateList(new int[][]{new int[0]}, new int[]{color}));
    }

    @Override
    public boolean onRenderReady(CSSViewProxy cSSViewProxy) {
        CSSRule rule = cSSViewProxy.getRule();
        if (rule == null) {
            return true;
        }
        CSSValue propertyValue = rule.getStyleDeclaration().getPropertyValue("fontColor");
        if (propertyValue instanceof CSSMonoColor) {
            int color = ((CSSMonoColor) propertyValue).getColor();
            setImageTintList(new ColorStateList(new int[][]{new int[0]}, new int[]{color}));
        }
        return true;
    }
}
