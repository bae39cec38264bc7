package unnamed;

import android.content.Context;

/**
 * The site (service area) a country belongs to: 1 China, 2 Asia, Africa and Latin America,
 * 3 Europe, 4 Russia, -1 unknown; the same groups as {@link CommonUtils#getAreaGroupByCountry}.
 */
public final class SiteUtils {

    private SiteUtils() {
    }

    public static int getSiteType(Context context, String countryCode) {
        return CommonUtils.getAreaGroupByCountry(context, countryCode);
    }
}
