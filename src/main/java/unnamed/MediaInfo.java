package unnamed;

import android.text.TextUtils;

/**
 * The audio item the player works on: where it comes from (url, detail page, owner activity), its
 * report ids, and the playback state the player keeps in it (play state 1 playing / 0 paused,
 * position, duration and buffered percent). Two items are equal when they have the same url.
 */
public class MediaInfo {

    private String url;

    private String detailId;

    private String extraInfo;

    private String logId;

    private String logSource;

    private int serviceType;

    private int ownerActivityId = -1;

    private int playState;

    private int position;

    private int duration;

    private int bufferedPercent;

    /**
     * The player's view of a play-list item of AudioPlayerManager: its url is the item's download
     * url (or, without one, the uri it was created with), its detail page the item's package, its
     * log id the item's checksum and its log source the item's subtype. The item's versionCode
     * holds the position to start from.
     */
    public static MediaInfo of(AppInfo2 item, int ownerActivityId) {
        MediaInfo info = new MediaInfo();
        if (item == null) {
            return info;
        }
        info.url = TextUtils.isEmpty(item.getDownloadUrl()) ? item.getSignature() : item.getDownloadUrl();
        info.detailId = item.getPackageName();
        info.logId = item.getChecksum();
        info.logSource = String.valueOf(item.getSubType());
        info.position = item.getVersionCode();
        info.duration = item.getPriority();
        info.ownerActivityId = ownerActivityId;
        return info;
    }

    public String getUrl() {
        return url;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getLogId() {
        return logId;
    }

    public String getLogSource() {
        return logSource;
    }

    public int getServiceType() {
        return serviceType;
    }

    /**
     * Id (ReportHeaderFactory.getActivityId) of the activity the item was started from; its
     * floating button shows the playback. -1 when none.
     */
    public int getOwnerActivityId() {
        return ownerActivityId;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public boolean isPlaying() {
        return playState == 1;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * The player reports the length of the item here once it is ready.
     */
    public void setProgress(int duration) {
        this.duration = duration;
    }

    public int getBufferedPercent() {
        return bufferedPercent;
    }

    public void setBufferedPercent(int bufferedPercent) {
        this.bufferedPercent = bufferedPercent;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaInfo)) {
            return false;
        }
        return TextUtils.equals(url, ((MediaInfo) obj).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
