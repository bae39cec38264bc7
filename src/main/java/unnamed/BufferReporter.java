package unnamed;

import java.util.LinkedHashMap;

/**
 * Reports the error that stopped a card video while it loaded.
 */
public final class BufferReporter {

    private BufferReporter() {
    }

    public static void report(int errorCode, int extraCode, String videoId, String videoUrl) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("errorcode", String.valueOf(errorCode));
        map.put("extra", String.valueOf(extraCode));
        map.put("videoId", videoId);
        map.put("videoUrl", videoUrl);
        AnalyticsReporter.report("video_buffer_error", map);
    }
}
