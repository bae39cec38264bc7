package unnamed;

import android.os.Build;

import java.util.Locale;

/**
 * System values sent with the startup request.
 */
public final class SystemInfo {

    private SystemInfo() {
    }

    /**
     * The Android release, e.g. "15".
     */
    public static String getFirmwareVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The current locale as language_COUNTRY, e.g. "en_US", or the language alone.
     */
    public static String getLocale() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }
}
