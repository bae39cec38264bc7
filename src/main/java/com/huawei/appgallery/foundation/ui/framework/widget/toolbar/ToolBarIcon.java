/*
 * Builds a toolbar entry as a horizontal layout that holds one styled text view, whose compound
 * drawable serves as the icon. Each of the three constructors runs initView right after the
 * superclass constructor. initView sizes and pads the container, creates the text view and applies
 * a tool type when the XML attributes carry one. setDisable later swaps in a disabled icon and
 * greys the text.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import unnamed.ColorRes2;
import unnamed.DimenRes2;
import unnamed.DrawableRes2;
import unnamed.ScreenUtil;
import unnamed.StyleIds;
import unnamed.StyleableIds;
import unnamed.TextTypefaceUtils;
import unnamed.ToolTypeHelper;

/**
 * 工具栏多功能键
 */
public class ToolBarIcon extends LinearLayout {

    public ToolBarIcon(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Also stores the text view in the public field. That field has no initializer, so the value
     * assigned here during construction is kept.
     */
    public final void initView(Context context, AttributeSet attributeSet) {
        int margin = getContext().getResources().getDimensionPixelSize(DimenRes2.margin_s);
        setMinimumHeight(
                getContext().getResources().getDimensionPixelSize(DimenRes2.appgallery_hwtoolbar_split_menu_height));
        setPadding(margin, 0, margin, 0);
        // The same attribute set is passed to the text view, so text attributes in the layout XML
        // reach it as well.
        TextView textView = new HwTextView(context, attributeSet);
        textView.setCompoundDrawablePadding(
                getContext().getResources().getDimensionPixelSize(DimenRes2.appgallery_text_margin_vertical));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextAppearance(getContext(), StyleIds.AppGallery_Widget_Toolbar_Menu);
        addView(textView);
        setBackgroundResource(DrawableRes2.hwappbarpattern_selector_item_bg);
        // The loop stops at the first tooltype attribute found; when none is present, the text
        // view keeps the default look set above.
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.ToolBarIcon);
            final int N = typedArray.getIndexCount();
            for (int i = 0; i < N; i++) {
                int index = typedArray.getIndex(i);
                if (StyleableIds.ToolBarIcon_tooltype == index) {
                    ToolTypeHelper.ToolType toolType = null;
                    toolType = toolType.fromValue(typedArray.getInt(StyleableIds.ToolBarIcon_tooltype, 0));
                    ToolTypeHelper.ToolType.apply(textView, toolType);
                    break;
                }
            }
            typedArray.recycle();
        }
        this.textView = textView;
        TextTypefaceUtils.setSubTextType(textView);
    }

    public ToolBarIcon(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public ToolBarIcon(Context context, AttributeSet attributeSet, int attr) {
        super(context, attributeSet, attr);
        initView(context, attributeSet);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setDisable(Drawable drawable){
        if (drawable != null && textView != null) {
            // 24 dp converted to pixels with the application context, e.g. 72 px at a density of
            // 3.
            int size = ScreenUtil.dpToPx(ApplicationWrapper.getInstance().getContext(), 24);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set first to
            // give the icon a square of that size.
            drawable.setBounds(0, 0, size, size);
            int disableColor = getResources().getColor(ColorRes2.emui_color_gray_5);
            // Places the drawable above the text and clears the other three sides.
            textView.setCompoundDrawables(null, drawable, null, null);
            textView.setEnabled(false);
            textView.setTextColor(disableColor);
            // Disables the container too, so neither it nor the text view responds to presses.
            ToolBarIcon.this.setEnabled(false);
        }
    }

    public TextView textView;

    /**
     * Callback that receives a text view together with the tool type to apply to it.
     */
    public interface ToolTypeListener {
        void applyToolType(TextView textView, ToolTypeHelper.ToolType toolType);
    }
}
