// Stand-in for the FAQ base SDK's FaqTimeStringUtil: a local "yyyy-MM-dd HH:mm" time shown in the
// device locale's numeric date and time form.
package com.huawei.phoneservice.faq.base.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FaqTimeStringUtil {
    private FaqTimeStringUtil() {
    }

    /**
     * Returns time unchanged when it isn't in the "yyyy-MM-dd HH:mm" form.
     */
    public static String formatDateString(String time, Context context) {
        if (time == null || context == null) {
            return time == null ? "" : time;
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(time.trim());
        } catch (ParseException e) {
            return time;
        }
        return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_DATE
            | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
