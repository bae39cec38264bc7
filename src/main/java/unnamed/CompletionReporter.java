package unnamed;

import java.util.LinkedHashMap;

/**
 * Reports a card video played to its end, with the play information the view gave.
 */
public final class CompletionReporter {

    private CompletionReporter() {
    }

    public static void report(String playInfo, int networkType, String videoId, String videoUrl, String appId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("playInfo", String.valueOf(playInfo));
        map.put("netType", String.valueOf(networkType));
        map.put("videoId", videoId);
        map.put("videoUrl", videoUrl);
        map.put("appId", appId);
        AnalyticsReporter.report("video_complete", map);
    }
}
