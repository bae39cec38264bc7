package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends the framework's BI events (clicks, page stays, play statistics) to the analytics service.
 * Events go out only while reporting is enabled on this side and the server allows BI logs
 * (startup answer); page stays are measured from the resume to the pause of a view.
 */
public final class AnalyticsReporter {

    private static final String TAG = "AnalyticsReporter";

    private static final String EVENT_PAGE_START = "page_start";

    private static final String EVENT_PAGE_END = "page_end";

    private static volatile boolean sReportEnabled = true;

    private static volatile boolean sBiLogReport = true;

    private static volatile String sSign;

    private static final Map<String, Long> RESUME_TIMES = new ConcurrentHashMap<>();

    private AnalyticsReporter() {
    }

    public static void setReportEnabled(boolean enabled) {
        sReportEnabled = enabled;
    }

    public static boolean isReportEnabled() {
        return sReportEnabled && sBiLogReport;
    }

    /**
     * Whether the server lets the client report BI logs.
     */
    public static void setBiLogReport(boolean report) {
        sBiLogReport = report;
    }

    /**
     * The service sign from the startup answer; it goes along with page events.
     */
    public static void setSign(String sign) {
        sSign = sign;
    }

    /**
     * Current wall-clock time in milliseconds, the base of stay-time measures.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static void report(String eventId, Map<String, ?> params) {
        if (!isReportEnabled()) {
            LogUtil.d(TAG, "report disabled, event dropped: " + eventId);
            return;
        }
        if (StringUtils.isEmpty(eventId)) {
            LogUtil.w(TAG, "report: empty event id");
            return;
        }
        Context context = ApplicationWrapper.getInstance() == null ? null
                : ApplicationWrapper.getInstance().getContext();
        if (context == null) {
            LogUtil.w(TAG, "report before the app context is set: " + eventId);
            return;
        }
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        HiAnalyticsInstance instance = HiAnalytics.getInstance(context);
        if (instance != null) {
            instance.onEvent(eventId, bundle);
        }
    }

    /**
     * An event with one parameter.
     */
    public static void report(String eventId, String key, Object value) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(key, String.valueOf(value));
        report(eventId, params);
    }

    /**
     * An event whose only content is one value (sent under "value"); the context is the one the
     * caller reports from, the service itself takes the app's.
     */
    public static void report(Context context, String eventId, String value) {
        report(eventId, "value", value);
    }

    public static void onEvent(String eventId, Map<String, ?> params) {
        report(eventId, params);
    }

    /**
     * A view came to the front: its start is reported and its resume time kept.
     */
    public static void reportResume(String viewName, Map<String, ?> extras) {
        if (viewName == null) {
            return;
        }
        RESUME_TIMES.put(viewName, SystemClock.elapsedRealtime());
        report(EVENT_PAGE_START, pageParams(viewName, extras, -1L));
    }

    /**
     * A view left the front: its end is reported with the time it stayed.
     */
    public static void reportPause(String viewName, Map<String, ?> extras) {
        if (viewName == null) {
            return;
        }
        Long resumed = RESUME_TIMES.remove(viewName);
        long stay = resumed == null ? -1L : SystemClock.elapsedRealtime() - resumed;
        report(EVENT_PAGE_END, pageParams(viewName, extras, stay));
    }

    public static void c(String viewName, Map<String, ?> extras) {
        reportResume(viewName, extras);
    }

    public static void b(String viewName, Map<String, ?> extras) {
        reportPause(viewName, extras);
    }

    private static LinkedHashMap<String, String> pageParams(String viewName, Map<String, ?> extras, long stay) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("view", viewName);
        if (stay >= 0) {
            params.put("stay_time", String.valueOf(stay));
        }
        if (sSign != null) {
            params.put("sign", sSign);
        }
        if (extras != null) {
            for (Map.Entry<String, ?> entry : extras.entrySet()) {
                params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return params;
    }
}
