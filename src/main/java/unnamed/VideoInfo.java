package unnamed;

/**
 * Report data of one card video: which video of which app, where it was listed, and whether its
 * reports were already sent.
 */
public class VideoInfo {

    private String videoId;
    private String videoUrl;
    private String playUrl;
    private String appId;
    private String appName;
    private String spId;
    private String logId;
    private String logSource;
    private boolean preview;
    private boolean reported;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The url actually played; the video url unless another one was set.
     */
    public String getPlayUrl() {
        return playUrl != null ? playUrl : videoUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getSpId() {
        return spId;
    }

    public String getLogId() {
        return logId;
    }

    public String getLogSource() {
        return logSource;
    }

    /**
     * Preview videos (shown before the app is released) send no click reports.
     */
    public boolean isPreview() {
        return preview;
    }

    /**
     * Whether the buffer error of this video was already reported.
     */
    public boolean isReported() {
        return reported;
    }
}
