/*
 * Base progress button that centres its percentage label, gives it the sub-text typeface and
 * limits its width to 48–74 dp converted to pixels. setText writes into that label rather than
 * into the button itself.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.huawei.uikit.hwprogressbutton.widget.HwProgressButton;

import unnamed.TextTypefaceUtils;
import unnamed.DisplayUtil;

public class BaseDownloadButton extends HwProgressButton
{
    public static String TAG = "BaseDownloadButton";
    /**
     * Field initialisers run after the super constructor and before applyTextLayout, so both
     * widths are ready when the label is set up.
     */
    public int btnMinWidth = DisplayUtil.dpToPx(getContext(),48);
    public int btnMaxWidth = DisplayUtil.dpToPx(getContext(),74);

    /**
     * BaseDownloadButton.
     * @param context - context
     */
    public BaseDownloadButton(Context context)
    {
        this(context, null);
    }

    /**
     * BaseDownloadButton.
     * @param context - context
     * @param attrs - attrs
     */
    public BaseDownloadButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BaseDownloadButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyTextLayout();
    }

    public void applyTextLayout()
    {
        // If HwProgressButton provides no percentage label, the label is left unstyled.
        if (getPercentage() != null)
        {
            getPercentage().setGravity(Gravity.CENTER);
            TextTypefaceUtils.setSubTextType(getPercentage());
            getPercentage().setMaxWidth(btnMaxWidth);
            getPercentage().setMinWidth(btnMinWidth);
        }
    }

    public void setText(CharSequence text)
    {
        // With no label, the text is silently dropped.
        if (getPercentage() != null)
        {
            getPercentage().setText(text);
        }
    }
}
