package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hms.analytics.HiAnalytics;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Big-data event log of the app. Events are queued and sent to the analytics service on a worker
 * thread; {@link #flush} sends what is queued at once. Nothing is queued while the server has
 * switched big-data reporting off (startup answer).
 */
public final class EventReporter {

    private static final String TAG = "EventReporter";

    private static final List<PendingEvent> QUEUE = new ArrayList<>();

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "EventReporter");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile boolean sBigDataLogReport = true;

    private EventReporter() {
    }

    public static void setBigDataLogReport(boolean report) {
        sBigDataLogReport = report;
    }

    public static void report(String eventId, Map<String, ?> params) {
        if (!sBigDataLogReport) {
            LogUtil.d(TAG, "big data report off, event dropped: " + eventId);
            return;
        }
        if (StringUtils.isEmpty(eventId)) {
            LogUtil.w(TAG, "report: empty event id");
            return;
        }
        LinkedHashMap<String, String> copy = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                copy.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        synchronized (QUEUE) {
            QUEUE.add(new PendingEvent(eventId, copy));
        }
        WORKER.execute(EventReporter::flush);
    }

    /**
     * An event described by a handler: the values are paired with the handler's keys and filed
     * under its event id. A null handler (not registered in HandlerFactory) reports nothing.
     */
    public static void report(ErrorInfoProvider handler, String... values) {
        if (handler == null) {
            LogUtil.w(TAG, "report: no handler");
            return;
        }
        String eventId = eventIdOf(handler);
        if (eventId == null) {
            LogUtil.w(TAG, "report: handler without event id " + handler.getClass().getSimpleName());
            return;
        }
        report(eventId, handler.buildParams(values));
    }

    /**
     * Sends every queued event now, on the calling thread.
     */
    public static void flush() {
        List<PendingEvent> events;
        synchronized (QUEUE) {
            if (QUEUE.isEmpty()) {
                return;
            }
            events = new ArrayList<>(QUEUE);
            QUEUE.clear();
        }
        for (PendingEvent event : events) {
            // Big-data events are sent whatever the BI switch says; they have their own switch.
            AnalyticsSink.send(event.eventId, event.params);
        }
    }

    private static String eventIdOf(ErrorInfoProvider handler) {
        if (handler instanceof BaseEventHandler) {
            return ((BaseEventHandler) handler).getEventId();
        }
        try {
            Method method = handler.getClass().getMethod("getEventId");
            Object id = method.invoke(handler);
            return id == null ? null : id.toString();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static final class PendingEvent {
        final String eventId;

        final Map<String, String> params;

        PendingEvent(String eventId, Map<String, String> params) {
            this.eventId = eventId;
            this.params = params;
        }
    }

    /**
     * Hands one event to the analytics service of the app.
     */
    private static final class AnalyticsSink {
        static void send(String eventId, Map<String, String> params) {
            Context context = ApplicationWrapper.getInstance() == null
                    ? null : ApplicationWrapper.getInstance().getContext();
            if (context == null) {
                LogUtil.w(TAG, "no app context, event dropped: " + eventId);
                return;
            }
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            HiAnalytics.getInstance(context).onEvent(eventId, bundle);
        }
    }

    /**
     * An event with one value, filed under the service type of the page it came from.
     */
    public static void report(String eventId, String value, int serviceType) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("value", value);
        params.put("service_type", String.valueOf(serviceType));
        report(eventId, params);
    }
}
