/*
 * Sizes a button to fit its text within screen-derived bounds. When the view is attached,
 * updateWidth reads the current text and measures it in a throwaway single-line TextView. It then
 * adds the start and end padding, clamps the sum between minWidth and maxWidth, and writes the
 * result into the existing layout params. The bounds and paddings are computed once per instance
 * at construction from the context's screen metrics.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.DisplayUtils;
import unnamed.ScreenUtil;

public class BottomButton extends HwButton
{

    /**
     * Lower bound: half of the screen's shorter side, e.g. 540 px on a 1080 x 2340 screen.
     */
    public int minWidth = ScreenUtil.getScreenShortSide(getContext()) / 2;
    /**
     * Upper bound: screen width minus the largest start and end paddings that DisplayUtils
     * reports.
     */
    public int maxWidth = DisplayUtils.getScreenWidth(getContext())
            - DisplayUtils.getMaxPaddingStart(getContext()) - DisplayUtils.getMaxPaddingEnd(getContext());
    public int startPadding = ScreenUtil.dpToPx(getContext(), 8);
    public int endPadding = ScreenUtil.dpToPx(getContext(), 8);

    public String btnText = null;

    public BottomButton(Context context)
    {
        super(context, null);
    }

    /**
     * get button text.
     */
    private String getBtnText()
    {
        CharSequence btnText = getText();
        if (btnText != null)
        {
            return btnText.toString();
        }
        return "";
    }

    /**
     * set button width.
     *
     * @param btnTextWidth Button Text Width
     */
    private void setButtonWidth(int btnTextWidth)
    {
        // Without layout params, such as before the view is placed in a parent, nothing is
        // resized.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null)
        {
            return;
        }

        // Example: a 200 px text plus 24 + 24 px padding gives 248; with minWidth 540 the last
        // branch sets 540, while a sum above maxWidth is cut to maxWidth.
        int currentWidth = btnTextWidth + startPadding + endPadding;
        if (currentWidth >= minWidth && currentWidth <= maxWidth)
        {
            layoutParams.width = currentWidth;
        }
        else if (currentWidth > maxWidth)
        {
            layoutParams.width = maxWidth;
        }
        else
        {
            layoutParams.width = minWidth;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Get the text width or text height.
     *
     * @param flag true get text width else get text height
     * @return text width or text height
     */
    public final int measureText(Context context, String text, float spValue, boolean flag)
    {
        if (context == null || text == null || text.isEmpty() || 0.0f == spValue)
        {
            return 0;
        }
        TextView txtView = new TextView(context);
        txtView.setText(text);
        txtView.setTextSize(spValue);
        txtView.setSingleLine(true);
        txtView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = txtView.getMeasuredWidth();
        int height = txtView.getMeasuredHeight();
        return flag ? width : height;
    }

    public final synchronized void updateWidth()
    {
        // getBtnText turns null text into an empty string, so an empty label skips the resize and
        // keeps the current width.
        btnText = getBtnText();
        float textSize = ScreenUtil.pxToDp(getContext(), getTextSize());
        int btnTextWidth = measureText(getContext(), btnText, textSize, true);
        if (btnText != null && btnText.length() > 0)
        {
            setButtonWidth(btnTextWidth);
        }
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Width is recomputed on each attach; text changed afterwards is not re-measured until
        // updateWidth is called again.
        updateWidth();
    }

    public BottomButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BottomButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
