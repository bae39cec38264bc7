package unnamed;

/**
 * What a video view shows before and around playback: the url, the title, the cover image, an
 * extra text and the report data.
 */
public class VideoBaseInfo {

    private String videoUrl;
    private String title;
    private String backImageUrl;
    private String extraInfo;
    private VideoInfo videoInfo;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The cover image shown while the video isn't playing.
     */
    public String getBackImageUrl() {
        return backImageUrl;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
