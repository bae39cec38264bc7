// Stand-in for the FAQ base SDK's NoDoubleClickUtil: tells a repeated tap (within 500 ms of the
// previous accepted one on the same view) from a new one.
package com.huawei.phoneservice.faq.base.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class NoDoubleClickUtil {
    public static final long MIN_CLICK_INTERVAL_MS = 500L;
    private static final Map<View, Long> LAST_CLICKS = new WeakHashMap<>();

    private NoDoubleClickUtil() {
    }

    public static synchronized boolean isDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICKS.get(view);
        if (last != null && now - last < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        LAST_CLICKS.put(view, now);
        return false;
    }
}
