package unnamed;

import java.util.LinkedHashMap;

/**
 * Report parameters of the audio player.
 */
public final class AnalyticsParams {

    private AnalyticsParams() {
    }

    /**
     * A playback error: its type, the item's log id and url, the service type and log source.
     */
    public static LinkedHashMap<String, String> buildParams(int errorType, String logId, String url, int serviceType,
        String logSource) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("errorType", String.valueOf(errorType));
        params.put("logId", logId);
        params.put("url", url);
        params.put("service_type", String.valueOf(serviceType));
        params.put("logSource", logSource);
        return params;
    }

    /**
     * A span of playback: its length in ms, the service type, the item's log id, the play mode
     * that ended it and the log source.
     */
    public static LinkedHashMap<String, String> buildParams(long playTime, int serviceType, String logId, int playMode,
        String logSource) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("playTime", String.valueOf(playTime));
        params.put("service_type", String.valueOf(serviceType));
        params.put("logId", logId);
        params.put("playMode", String.valueOf(playMode));
        params.put("logSource", logSource);
        return params;
    }
}
