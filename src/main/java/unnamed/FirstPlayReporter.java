package unnamed;

import java.util.LinkedHashMap;

/**
 * Reports the time from the start of playback to the first frame of a card video.
 */
public final class FirstPlayReporter {

    private FirstPlayReporter() {
    }

    public static void report(long elapsedMs, int networkType, String videoId, String videoUrl, String appId) {
        report("video_first_frame", elapsedMs, networkType, videoId, videoUrl, appId);
    }

    /**
     * Reports one timing event of a card video; the other card video reporters share it.
     */
    static void report(String event, long elapsedMs, int networkType, String videoId, String videoUrl,
        String appId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("elapsedMs", String.valueOf(elapsedMs));
        map.put("netType", String.valueOf(networkType));
        map.put("videoId", videoId);
        map.put("videoUrl", videoUrl);
        map.put("appId", appId);
        AnalyticsReporter.report(event, map);
    }
}
