/*
 * Shared string and integer constants for language, country and zone codes, result codes, the
 * database name and the Flutter engine ID, plus two domains that are looked up by key when the
 * class loads.
 */
package com.huawei.agconnect.main.constants;

import unnamed.AddressRegistry;

public class AgcConstants {
    public static final String BRANCHID = "branchid";

    public static final String LANGUAGE = "language";

    public static final String LANGUAGE_CODE_CN = "zh_cn";

    public static final String LANGUAGE_CODE_EN = "en_us";

    public static final String LANGUAGE_CODE_RU = "ru_ru";

    public static final String LANG_ZH = "zh";

    public static final String LANG_RU = "ru";

    public static final String COUNTRY_CODE_CN = "CN";

    public static final String COUNTRY_CODE_HK = "HK";

    public static final String COUNTRY_CODE_US = "US";

    public static final String COUNTRY_CODE_RU = "RU";

    /**
     * These are result codes. FeedbackManager treats only SUCCESS (0) from a secret request as
     * success.
     */
    public static final int NETWORK_ERROR = -2;
    public static final int DEFAULT = -1;
    public static final int SUCCESS = 0;

    public static final String CODING_MODE_UTF8  = "UTF-8";
    /**
     * Both domains are read from AddressRegistry once, when this class is first initialized, so
     * later registry changes are not seen in these fields.
     */
    public static final String USER_PROTOCOL_DOMIAN = AddressRegistry.getDefaultAddress("user.protocol.domian");

    public static final String APP_PRIVACY_DOMIAN = AddressRegistry.getDefaultAddress("app.privacy.domain");

    /**
     * The zone short codes hold the same strings as the matching COUNTRY_CODE_ constants.
     */
    public static final String  ZONE_CHINA = "CN";


    public static final String  ZONE_HK = "HK";

    public static final String  ZONE_RUSSIAN = "RU";

    public static final String  ZONE_AMERICAN_FULL = "american";

    public static final String  ZONE_CHINA_FULL = "china";

    public static final String  ZONE_RUSSIAN_FULL = "russian";

    public static final String  ZONE_OTHER = "ove";

    /**
     * DBName
     */
    public static final String DB_NAME_AGC = "AGC_APP.db";

    /**
     * Default Flutter Engine ID;
     */
    public static final String DEFAULT_FLUTTER_ENGINE = "default_engine";

}
