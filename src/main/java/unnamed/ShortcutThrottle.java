package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Offers a campaign's shortcut at most once in 24 hours: the time it was last offered is kept per
 * campaign in the app's preferences.
 */
public final class ShortcutThrottle {

    public static final long PERIOD_MS = 24L * 60 * 60 * 1000;

    private ShortcutThrottle() {
    }

    public static boolean canShow(String campaignId) {
        long shownAt = prefs().getLong(campaignId, 0L);
        return System.currentTimeMillis() - shownAt >= PERIOD_MS;
    }

    public static void markShown(String campaignId) {
        prefs().edit().putLong(campaignId, System.currentTimeMillis()).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("wap_shortcut_shown", Context.MODE_PRIVATE);
    }
}
