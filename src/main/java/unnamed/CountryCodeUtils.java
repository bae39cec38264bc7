package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The device's country: the region of the default locale, upper-case, or "" when it has none.
 */
public final class CountryCodeUtils {

    private CountryCodeUtils() {
    }

    public static String getCountryCode() {
        String country = Locale.getDefault().getCountry();
        return TextUtils.isEmpty(country) ? "" : country.toUpperCase(Locale.ENGLISH);
    }
}
