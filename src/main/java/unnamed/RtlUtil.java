package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Right-to-left layout checks and locale-aware percent text.
 */
public final class RtlUtil {

    private RtlUtil() {
    }

    /**
     * True when the context's configuration lays out right to left (Arabic, Hebrew, ...).
     */
    public static boolean isRtl(Context context) {
        if (context == null) {
            return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * A whole percent (0 to 100) as the current locale writes it, e.g. "45%" or "٤٥٪".
     */
    public static String formatPercent(int percent) {
        NumberFormat format = NumberFormat.getPercentInstance(Locale.getDefault());
        format.setMaximumFractionDigits(0);
        return format.format(percent / 100.0);
    }
}
