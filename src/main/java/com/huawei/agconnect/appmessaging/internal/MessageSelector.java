package com.huawei.agconnect.appmessaging.internal;

import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;
import com.huawei.agconnect.appmessaging.internal.storage.DisplayRecordStore;
import com.huawei.agconnect.appmessaging.internal.util.TimeUtil;

import java.util.List;
import java.util.Locale;

/**
 * Picks the message an event shows: the first, in the server's order, whose trigger names the
 * event, whose time window holds now and whose frequency allows one more display. Event names
 * match regardless of case, "#" and "_" ("#AppLaunch" matches "app_launch").
 */
public final class MessageSelector {
    public static final int FREQUENCY_UNLIMITED = 0;

    public static final int FREQUENCY_PER_DAY = 1;

    public static final int FREQUENCY_IN_ALL = 2;

    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private MessageSelector() {
    }

    public static AppMessagingResponse.Message select(String event, List<AppMessagingResponse.Message> messages) {
        if (event == null || messages == null) {
            return null;
        }
        String wanted = normalize(event);
        long now = TimeUtil.currentTime();
        for (AppMessagingResponse.Message message : messages) {
            if (message != null && triggeredBy(message, wanted) && inWindow(message, now) && frequencyAllows(message, now)) {
                return message;
            }
        }
        return null;
    }

    private static boolean triggeredBy(AppMessagingResponse.Message message, String wanted) {
        if (message.getTrigger() == null) {
            return false;
        }
        for (String trigger : message.getTrigger().split(",")) {
            if (normalize(trigger).equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    private static boolean inWindow(AppMessagingResponse.Message message, long now) {
        return (message.getStartTime() <= 0 || message.getStartTime() <= now)
            && (message.getEndTime() <= 0 || now < message.getEndTime());
    }

    private static boolean frequencyAllows(AppMessagingResponse.Message message, long now) {
        if (message.getFrequencyType() == FREQUENCY_UNLIMITED) {
            return true;
        }
        List<Long> times = DisplayRecordStore.getInstance().getDisplayTimes(message.getId());
        int limit = Math.max(1, message.getFrequencyValue());
        if (message.getFrequencyType() == FREQUENCY_PER_DAY) {
            int today = 0;
            for (Long time : times) {
                if (time != null && now - time < ONE_DAY) {
                    today++;
                }
            }
            return today < limit;
        }
        return times.size() < limit;
    }

    private static String normalize(String event) {
        return event.trim().toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]", "");
    }
}
