package com.huawei.agconnect.auth.internal.d;

import java.util.Locale;

/**
 * Language tags sent with requests whose answers carry texts.
 */
public final class b {
    private b() {
    }

    /**
     * @param locale wanted language, or null for the device's
     * @return e.g. "en_US" or "zh_CN"; only the language when the locale has no country
     */
    public static String a(Locale locale) {
        Locale used = locale == null ? Locale.getDefault() : locale;
        String country = used.getCountry();
        return country == null || country.isEmpty() ? used.getLanguage() : used.getLanguage() + "_" + country;
    }
}
