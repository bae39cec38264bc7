/*
 * Computes content widths from the screen size minus the maximum start padding on both sides, and
 * caches each result in its own field. A value of zero or less means not yet computed, so each
 * getter fills its field on first use and returns the stored value afterwards. resetCache zeroes
 * all three fields and refills the one that matches the current large-screen and orientation
 * state.
 */
package unnamed;

import android.content.Context;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * 布局宽度计算工具类
 *
 */
public class LayoutSizeCalculator {

    public static LayoutSizeCalculator instance;

    public int portraitWidth;

    public int landscapeWidth;

    public int cachedWidth;

    public static synchronized LayoutSizeCalculator getInstance() {
        if (instance == null) {
            instance = new LayoutSizeCalculator();
        }
        return instance;
    }

    /**
     * Takes the long side in landscape and the short side otherwise, so the cached value matches
     * the orientation at the first call after a reset.
     */
    public int getPortraitWidth(Context context) {
        if (cachedWidth <= 0) {
            if (DisplayUtils.isLandscape(context)) {
                cachedWidth = ScreenUtil.getScreenLongSide(context);
            } else {
                cachedWidth = ScreenUtil.getScreenShortSide(context);
            }

            int paddingStart = getMaxPaddingStart();
            cachedWidth -= 2 * paddingStart;
        }
        return cachedWidth;
    }

    public int getLandscapeWidth(Context context) {
        // Computed only while in landscape; a portrait call leaves the field at zero and returns
        // 0.
        if (portraitWidth <= 0) {
            if (DisplayUtils.isLandscape(context)) {
                int w = DisplayUtils.getScreenWidth(context);

                int paddingStart = getMaxPaddingStart();
                int mWallOffset = getGridSpacing();

                // Example: w 1000, padding 20 and spacing 10 give a column of (1000 - 40 - 70) / 8
                // = 111, a contentAndGap of 20 + 111 + 10 = 141, and a result of 1000 - 282 = 718.
                int columnWidth = computeColumnWidth(w, paddingStart, mWallOffset);
                int contentAndGap = paddingStart + columnWidth + mWallOffset;
                portraitWidth = w - (2 * contentAndGap);
            }
        }

        return portraitWidth;
    }

    public void resetCache(Context context) {
        portraitWidth = 0;
        landscapeWidth = 0;
        cachedWidth = 0;
        // All three fields are zeroed above, so only the getter picked here holds a fresh value
        // until another getter is called.
        if (AppConfig.getInstance().isLargeScreen()) {
            getPortraitWidth(context);
        } else {
            if (DisplayUtils.isLandscape(context)) {
                getLandscapeWidth(context);
            } else {
                getLandscapeWidthCached(context);
            }
        }
    }

    public int getLandscapeWidthCached(Context context) {
        if (landscapeWidth <= 0) {
            // Filled only while in portrait; a landscape call returns whatever the field already
            // holds, which is 0 right after resetCache.
            if (!DisplayUtils.isLandscape(context)) {
                landscapeWidth = ScreenUtil.getScreenShortSide(context);
                int paddingStart = getMaxPaddingStart();
                landscapeWidth -= 2 * paddingStart;
            }
        }

        return landscapeWidth;
    }

    public final int computeColumnWidth(int w, int paddingStart, int mWallOffset) {
        // Removes both side paddings and seven gaps, then splits the rest into eight columns;
        // integer division drops the remainder.
        return (w - 2 * paddingStart - mWallOffset * 7) / 8;
    }

    public final int getGridSpacing() {
        return ApplicationWrapper.getInstance().getContext().getResources()
                .getDimensionPixelSize(DimenRes2.appgallery_grid_layout_space);
    }

    public final int getMaxPaddingStart() {
        return ApplicationWrapper.getInstance().getContext().getResources()
                .getDimensionPixelSize(DimenRes2.appgallery_max_padding_start);
    }

}
