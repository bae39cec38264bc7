package com.huawei.agconnect.auth.internal.d;

import android.text.TextUtils;

/**
 * Phone numbers as the auth service keeps them: "+<country code>-<number>".
 */
public final class c {
    private c() {
    }

    /**
     * @param countryCode country calling code, with or without "+" or leading zeros
     * @param phoneNumber the number within the country
     * @return the combined number; the number alone when no country code is given
     */
    public static String a(String countryCode, String phoneNumber) {
        String number = phoneNumber == null ? "" : phoneNumber.trim();
        if (TextUtils.isEmpty(countryCode)) {
            return number;
        }
        String code = countryCode.trim();
        while (code.startsWith("+") || code.startsWith("0")) {
            code = code.substring(1);
        }
        return "+" + code + "-" + number;
    }
}
