package unnamed;

import java.util.LinkedHashMap;

/**
 * Reports the time from the start of playback to the first frame of a card video.
 */
public final class FirstPlayReporter {

    private FirstPlayReporter() {
    }

    public static void report(long elapsedMs, int networkType, String videoId, String videoUrl, String appId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("elapsedMs", String.valueOf(elapsedMs));
        map.put("netType", String.valueOf(networkType));
        map.put("videoId", videoId);
        map.put("videoUrl", videoUrl);
        map.put("appId", appId);
        AnalyticsReporter.report("video_first_frame", map);
    }
}
