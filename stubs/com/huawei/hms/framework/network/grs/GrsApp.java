// Stand-in for the route service SDK's GrsApp: tells the country the device was issued for. Here that is the
// system property "agc.issue.country" when set, else the country of the default locale, else "CN".
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import java.util.Locale;

public final class GrsApp {
    public static final String ISSUE_COUNTRY_PROPERTY = "agc.issue.country";

    private static final GrsApp INSTANCE = new GrsApp();

    private GrsApp() {
    }

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getIssueCountryCode(Context context) {
        String country = System.getProperty(ISSUE_COUNTRY_PROPERTY);
        if (country == null || country.trim().isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        if (country == null || country.trim().isEmpty()) {
            country = "CN";
        }
        return country.trim().toUpperCase(Locale.ENGLISH);
    }
}
