/*
 * Sizes a button's width to fit its text whenever the text changes, clamped between 64 dp and 90
 * dp. The four size fields are converted to pixels once, at construction, and setButtonWidth adds
 * both paddings to the measured text width before clamping. An XML attribute read in
 * initAttributes can set fixedWidth, which turns the resizing off.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.LogUtil;
import unnamed.ScreenUtil;
import unnamed.StyleableIds;
import unnamed.TextTypefaceUtils;

public class FitWidthButton extends HwButton {

    public static String TAG = "BaseDownloadButton";
    /**
     * These field initializers run after the superclass constructor returns, so getContext() is
     * set; any onTextChanged call made from inside that constructor still sees zeros here.
     */
    public int minWidth = ScreenUtil.dpToPx(getContext(), 64);
    public int maxWidth = ScreenUtil.dpToPx(getContext(), 90);
    public int paddingStart = ScreenUtil.dpToPx(getContext(), 8);
    public int paddingEnd = ScreenUtil.dpToPx(getContext(), 8);

    public boolean fixedWidth = false;

    public FitWidthButton(Context context) {
        this(context, null);
    }

    public FitWidthButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FitWidthButton(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initAttributes(context, attributeSet);
    }

    /**
     * fixedWidth keeps its default of false when the view is built from code without attributes,
     * or when reading the attribute throws; the array is recycled in every case.
     */
    public final void initAttributes(Context context, AttributeSet attributeSet) {
        TextPaint textPaint = new TextPaint();

        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet,
                    StyleableIds.download_btn);
            try {
                fixedWidth = attributes.getBoolean(StyleableIds.download_btn_downloadFixedWidth,
                    false);
            } catch (Exception e) {
                LogUtil.error(TAG, "Exception:" + e.toString());
            } finally {
                attributes.recycle();
            }
        }

        TextTypefaceUtils.setSubTextType(this);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setButtonWidth((int) getPaint().measureText(text.toString()));
    }

    private void setButtonWidth(int textWidth) {
        if (!fixedWidth) {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            // Returns without change while the view has no layout params, for example before it is
            // added to a parent.
            if (null == layoutParams) {
                return;
            }
            int textButtonWidth = textWidth + paddingStart + paddingEnd;
            // At a density of 2, padding adds 32 px and the bounds are 128 and 180 px: text of 30
            // px gives 62, raised to 128; text of 100 px gives 132, kept; text of 200 px gives
            // 232, cut to 180.
            if (textButtonWidth < minWidth || textButtonWidth > maxWidth) {
                if (textButtonWidth > maxWidth) {
                    layoutParams.width = maxWidth;
                } else {
                    layoutParams.width = minWidth;
                }
            } else {
                layoutParams.width = textButtonWidth;
            }
            setLayoutParams(layoutParams);
        }
    }
}
