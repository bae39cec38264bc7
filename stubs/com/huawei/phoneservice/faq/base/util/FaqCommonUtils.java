// Stand-in for the FAQ base SDK's FaqCommonUtils: collection checks and the server's UTC time
// strings ("yyyy-MM-dd HH:mm:ss", ISO 8601 with 'T', optional millis and zone, or
// "yyyyMMddHHmmss") shown in local time.
package com.huawei.phoneservice.faq.base.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class FaqCommonUtils {
    private static final String[] UTC_PATTERNS = {
        "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
        "yyyyMMddHHmmss"};

    private FaqCommonUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Parses a UTC time string; null when it matches none of the known forms.
     */
    public static Date parseUtc(String utcTime) {
        if (utcTime == null || utcTime.trim().isEmpty()) {
            return null;
        }
        String text = utcTime.trim();
        for (String pattern : UTC_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * The UTC time in the device's time zone, formatted with pattern; "" when it can't be parsed.
     */
    public static String utc2Local(String utcTime, String pattern, Context context) {
        Date date = parseUtc(utcTime);
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    /**
     * True when the UTC time falls on today's date in the device's time zone.
     */
    public static boolean IsToday(String utcTime, Context context) {
        Date date = parseUtc(utcTime);
        if (date == null) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
            && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
