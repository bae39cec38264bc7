package unnamed;

import java.util.LinkedHashMap;

/**
 * Reports a play error of a card video (1140 error while preparing, 1141 while playing) with the
 * player's error detail.
 */
public final class ErrorReporter2 {

    private ErrorReporter2() {
    }

    public static void report(int networkType, String videoId, String videoUrl, String appId, int errorCode,
                              String detail) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("errorcode", String.valueOf(errorCode));
        map.put("netType", String.valueOf(networkType));
        map.put("videoId", videoId);
        map.put("videoUrl", videoUrl);
        map.put("appId", appId);
        map.put("detail", detail);
        AnalyticsReporter.report("video_play_error", map);
    }
}
