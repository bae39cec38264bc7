package unnamed;

/**
 * Reports the time from the player's prepared state to the start of playback of a card video.
 */
public final class ResumeReporter {

    private ResumeReporter() {
    }

    public static void report(long elapsedMs, int networkType, String videoId, String videoUrl, String appId) {
        FirstPlayReporter.report("video_prepare_time", elapsedMs, networkType, videoId, videoUrl, appId);
    }
}
