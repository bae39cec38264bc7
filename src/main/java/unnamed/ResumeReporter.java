package unnamed;

import java.util.LinkedHashMap;

/**
 * Reports the time from the player's prepared state to the start of playback of a card video.
 */
public final class ResumeReporter {

    private ResumeReporter() {
    }

    public static void report(long elapsedMs, int networkType, String videoId, String videoUrl, String appId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("elapsedMs", String.valueOf(elapsedMs));
        map.put("netType", String.valueOf(networkType));
        map.put("videoId", videoId);
        map.put("videoUrl", videoUrl);
        map.put("appId", appId);
        AnalyticsReporter.report("video_prepare_time", map);
    }
}
