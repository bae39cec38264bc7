package unnamed;

/**
 * Reports the time from the start request to playing of a card video.
 */
public final class StopReporter {

    private StopReporter() {
    }

    public static void report(long elapsedMs, int networkType, String videoId, String videoUrl, String appId) {
        FirstPlayReporter.report("video_start_time", elapsedMs, networkType, videoId, videoUrl, appId);
    }
}
