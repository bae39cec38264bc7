package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen layout settings: on large screens (smallest width 600 dp and more) page content is kept
 * to a centred column of at most 600 dp, so the sides get extra padding.
 */
public final class ScreenConfig {

    private static final int LARGE_SCREEN_DP = 600;

    private static final int MAX_CONTENT_WIDTH_DP = 600;

    private static final ScreenConfig INSTANCE = new ScreenConfig();

    private ScreenConfig() {
    }

    public static ScreenConfig getInstance() {
        return INSTANCE;
    }

    public boolean isPaddingEnabled() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= LARGE_SCREEN_DP;
    }

    /**
     * Extra padding in pixels at the start side, 0 when padding is off.
     */
    public int getStartPadding() {
        if (!isPaddingEnabled()) {
            return 0;
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int maxContent = (int) (MAX_CONTENT_WIDTH_DP * metrics.density);
        return Math.max(0, (metrics.widthPixels - maxContent) / 2);
    }

    public int getEndPadding() {
        return getStartPadding();
    }

    /**
     * Height of the system navigation bar in pixels, 0 when the system has none.
     */
    public int getNavigationBarHeight() {
        Resources resources = Resources.getSystem();
        boolean landscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int id = resources.getIdentifier(landscape ? "navigation_bar_height_landscape" : "navigation_bar_height",
                "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Sets up the window of an activity that only hosts a dialog: transparent, undimmed and as
     * wide as the screen.
     */
    public void applyWindow(Window window) {
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
