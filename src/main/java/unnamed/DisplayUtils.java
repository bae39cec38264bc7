/*
 * Static helpers for screen metrics and for extra start and end space on views. Display metrics
 * are fetched once and cached in static fields, and fetched again on later calls until both width
 * and height come back positive. The extra padding and margins apply only when ScreenConfig
 * enables padding, the device is not in landscape, at least one extra value is positive and the
 * API level is at least 21. The margin setters handle only LinearLayout, RelativeLayout and
 * FrameLayout parents.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

public class DisplayUtils {
    /**
     * Shared by all callers; it stays null until the first getDisplayMetrics or ensureMetrics
     * call.
     */
    public static DisplayMetrics sDisplayMetrics = null;
    /**
     * True only after a fetch returned positive width and height.
     */
    public static boolean sSucceedToRetDisplayMetrics = false;

    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        // Without a context, window manager or display, the result is a new DisplayMetrics whose
        // sizes are left at zero.
        DisplayMetrics dm = new DisplayMetrics();
        if (null != context) {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (null != wm) {
                Display display = wm.getDefaultDisplay();
                if (null != display) {
                    display.getMetrics(dm);
                }
            }
        }

        return dm;
    }

    public static int getScreenWidth(Context context) {
        // Can return 0 if the metrics could not be read, since the cache holds zero sizes until a
        // fetch succeeds.
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }

    public static boolean isMetricsReady() {
        return sSucceedToRetDisplayMetrics;
    }

    public static void ensureMetrics(Context context) {
        // An earlier result of 0x0 leaves the flag false, so each later call tries again; once a
        // fetch succeeds, the cached metrics are used and never refreshed.
        if (null == sDisplayMetrics || !sSucceedToRetDisplayMetrics) {
            sDisplayMetrics = getRealDisplayMetrics(context);
            sSucceedToRetDisplayMetrics = sDisplayMetrics.widthPixels > 0 && sDisplayMetrics.heightPixels > 0;
        }

    }

    public static boolean isLandscape(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        ensureMetrics(context);
        return sDisplayMetrics;
    }

    public static int getExtraStartPadding(Context context) {
        // Extra start space is given in portrait only, and only when ScreenConfig enables padding.
        if (ScreenConfig.getInstance().isPaddingEnabled() && !isLandscape(context)) {
            return ScreenConfig.getInstance().getStartPadding();
        }
        return 0;
    }

    public static int getExtraEndPadding(Context context) {
        if (ScreenConfig.getInstance().isPaddingEnabled() && !isLandscape(context)) {
            return ScreenConfig.getInstance().getEndPadding();
        }
        return 0;
    }

    public static boolean shouldApplyPadding(Context context) {
        // Either extra value being positive is enough, but nothing is applied below API level 21.
        return (DisplayUtils.getExtraStartPadding(context) > 0 || DisplayUtils.getExtraEndPadding(context) > 0) && DeviceIdProvider.getInstance().getApiLevel() >= 21;
    }

    public static void applyExtraPadding(@NonNull View view) {
        // The null check stays even though the parameter is marked @NonNull.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context != null && shouldApplyPadding(context)) {
            // The extra is added to the current padding, so it adds up over repeated calls: a
            // start padding of 16 with an extra of 24 becomes 40, then 64 on a second call.
            int start = view.getPaddingStart() + getExtraStartPadding(context);
            int end = view.getPaddingEnd() + getExtraEndPadding(context);
            // Relative padding keeps start and end correct in right-to-left layouts; top and
            // bottom padding are left unchanged.
            view.setPaddingRelative(start, view.getPaddingTop(), end, view.getPaddingBottom());
        }
    }

    public static void applyExtraPaddingToChild(@NonNull View view, @IdRes int resId) {
        if (view == null) {
            return;
        }
        View childView = view.findViewById(resId);
        if (childView != null) {
            applyExtraPadding(childView);
        }
    }

    public static int getMaxPaddingStart(Context context) {
        // The base dimension plus the extra start padding; the extra is 0 in landscape or when
        // padding is disabled.
        int max = context.getResources().getDimensionPixelSize(R.dimen.appgallery_max_padding_start);
        return max + getExtraStartPadding(context);
    }

    public static int getMaxPaddingEnd(@NonNull Context context) {
        int max = context.getResources().getDimensionPixelSize(R.dimen.appgallery_max_padding_end);
        return max + getExtraEndPadding(context);
    }

    public static void applyStartMargin(@NonNull View view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context != null && shouldApplyPadding(context)) {
            // Unlike applyExtraPadding, this sets the margin instead of adding to it, so repeated
            // calls give the same result.
            setStartMargin(view, getMaxPaddingStart(context));
        }
    }

    public static void applyStartAndEndMargin(@NonNull View view) {
        if(view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        if (shouldApplyPadding(context)) {
            setMargins(view, getMaxPaddingStart(context), getMaxPaddingEnd(context));
        }
    }

    /**
     * Only these three parent types are handled; views in any other parent are left unchanged. The
     * layout params are cast to the parent's type.
     */
    public static void setMargins(@NonNull View view, int start, int end) {
        if(view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof LinearLayout) {
            final LinearLayout.LayoutParams linearParams =
                    (LinearLayout.LayoutParams)view.getLayoutParams();
            if (linearParams != null) {
                linearParams.setMarginStart(start);
                linearParams.setMarginEnd(end);
                view.setLayoutParams(linearParams);
            }
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relativeParams =
                    (RelativeLayout.LayoutParams)view.getLayoutParams();
            if (relativeParams != null) {
                relativeParams.setMarginStart(start);
                relativeParams.setMarginEnd(end);
                view.setLayoutParams(relativeParams);
            }
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams frameParams =
                    (FrameLayout.LayoutParams)view.getLayoutParams();
            if (frameParams != null) {
                frameParams.setMarginStart(start);
                frameParams.setMarginEnd(end);
                view.setLayoutParams(frameParams);
            }
        }
    }

    public static void setStartMargin(@NonNull View view, int marginStart) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only the start margin changes; the end margin keeps its current value.
        if (parent instanceof LinearLayout) {
            final LinearLayout.LayoutParams linearParams =
                    (LinearLayout.LayoutParams)view.getLayoutParams();
            if (linearParams != null) {
                linearParams.setMarginStart(marginStart);
                view.setLayoutParams(linearParams);
            }
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relativeParams =
                    (RelativeLayout.LayoutParams)view.getLayoutParams();
            if (relativeParams != null) {
                relativeParams.setMarginStart(marginStart);
                view.setLayoutParams(relativeParams);
            }
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams frameParams =
                    (FrameLayout.LayoutParams)view.getLayoutParams();
            if (frameParams != null) {
                frameParams.setMarginStart(marginStart);
                view.setLayoutParams(frameParams);
            }
        }
    }

    /**
     * Does nothing when no child with resId exists under view.
     */
    public static void applyStartMarginToChild(@NonNull View view, @IdRes int resId) {
        if (view == null) {
            return;
        }
        View childView = view.findViewById(resId);
        if (childView != null) {
            applyStartMargin(childView);
        }
    }
}
