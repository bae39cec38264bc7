package com.huawei.appmarket.framework.widget.uxwidget.hwdotspageindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;

/**
 * The page indicator of a top banner: it turns the banner's pages by itself while it is active,
 * and only while the fragment that shows it is the selected one.
 */
public class HwTopBannerIndicator extends HwDotsPageIndicator {

    private boolean mFragmentSelected = true;

    private boolean active;

    public HwTopBannerIndicator(@NonNull Context context) {
        super(context);
    }

    public HwTopBannerIndicator(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTopBannerIndicator(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts turning pages, unless the fragment showing the banner is not selected. */
    public void activate() {
        if (!mFragmentSelected) {
            return;
        }
        active = true;
        startAutoPlay();
    }

    /** Stops turning pages. */
    public void deactivate() {
        active = false;
        stopAutoPlay();
    }

    /** Whether the fragment showing the banner is selected; a deselected one stops turning pages. */
    public void setmFragmentSelected(boolean fragmentSelected) {
        this.mFragmentSelected = fragmentSelected;
        if (!fragmentSelected && active) {
            deactivate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        deactivate();
        super.onDetachedFromWindow();
    }
}
