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

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The url actually played; the video url unless another one was set.
     */
    public String getPlayUrl() {
        return playUrl != null ? playUrl : videoUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getLogSource() {
        return logSource;
    }

    public void setLogSource(String logSource) {
        this.logSource = logSource;
    }

    /**
     * Preview videos (shown before the app is released) send no click reports.
     */
    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    /**
     * Whether the buffer error of this video was already reported.
     */
    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }
}
