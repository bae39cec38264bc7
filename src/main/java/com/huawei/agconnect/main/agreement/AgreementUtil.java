package com.huawei.agconnect.main.agreement;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Country and language codes for the agreement requests and the agreement page addresses.
 */
public final class AgreementUtil {

    private static final String CHINA = "CN";

    private AgreementUtil() {
    }

    /**
     * The country an agreement is queried and signed for: the country code in upper case, "" for
     * none.
     */
    public static String getAgreementCountry(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }
        return countryCode.trim().toUpperCase(Locale.ENGLISH);
    }

    /**
     * The language of the agreement text for a country: Chinese for China, otherwise the device's
     * language, as a tag such as "zh-CN" or "en-US".
     */
    public static String getLanguageByCountry(String countryCode) {
        if (CHINA.equalsIgnoreCase(countryCode)) {
            return "zh-CN";
        }
        return deviceLanguageTag();
    }

    /**
     * Language of the user agreement page: the device's language tag.
     */
    public static String getTmsAgreementContentUrlLang() {
        return deviceLanguageTag();
    }

    /**
     * Language of the privacy statement page for the location.
     */
    public static String getAgcAgreementContentUrlLang(String location) {
        return getLanguageByCountry(location);
    }

    /**
     * Country of the privacy statement page: the location in lower case, "" for none.
     */
    public static String getAgcAgreementContentUrlCountry(String location) {
        if (TextUtils.isEmpty(location)) {
            return "";
        }
        return location.trim().toLowerCase(Locale.ENGLISH);
    }

    private static String deviceLanguageTag() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return "en-US";
        }
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? language : language + "-" + country.toUpperCase(Locale.ENGLISH);
    }
}
