package unnamed;

import android.text.TextUtils;

import com.huawei.appgallery.videokit.api.WiseVideoView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the players last reported of each video, by video key (position, duration and played
 * percentage), and the state of the video view that shows a key (or URL): its play state
 * (WiseVideoView.getPlayState) and its view state (WiseVideoView.getViewState, 11 = full screen).
 */
public final class PlayProgressCache {

    public static final Companion Companion = new Companion();

    private static final PlayProgressCache INSTANCE = new PlayProgressCache();

    private final Map<String, Long> positions = new ConcurrentHashMap<>();

    private final Map<String, Long> durations = new ConcurrentHashMap<>();

    private final Map<String, Integer> percents = new ConcurrentHashMap<>();

    private PlayProgressCache() {
    }

    public static PlayProgressCache getInstance() {
        return INSTANCE;
    }

    public void savePosition(String videoKey, Long position) {
        put(positions, videoKey, position);
    }

    public void setPosition(String videoKey, Long position) {
        savePosition(videoKey, position);
    }

    public void saveDuration(String videoKey, Long duration) {
        put(durations, videoKey, duration);
    }

    public void setDuration(String videoKey, Long duration) {
        saveDuration(videoKey, duration);
    }

    /**
     * The played share of the video, in percent.
     */
    public void saveProgress(String videoKey, int percent) {
        put(percents, videoKey, percent);
    }

    public void setPercent(String videoKey, int percent) {
        saveProgress(videoKey, percent);
    }

    /**
     * The last reported position in milliseconds; 0 when none was reported.
     */
    public long getProgress(String videoKey) {
        Long position = videoKey == null ? null : positions.get(videoKey);
        return position != null ? position : 0L;
    }

    /**
     * The last reported duration in milliseconds; 0 when none was reported.
     */
    public long getDuration(String videoKey) {
        Long duration = videoKey == null ? null : durations.get(videoKey);
        return duration != null ? duration : 0L;
    }

    /**
     * The play state of the video view showing the key or URL; 0 (idle) when none shows it.
     */
    public int getState(String videoKeyOrUrl) {
        WiseVideoView view = findView(videoKeyOrUrl);
        return view != null ? view.getPlayState() : 0;
    }

    public int getCurrentState(String videoKeyOrUrl) {
        return getState(videoKeyOrUrl);
    }

    /**
     * The view state of the video view showing the key or URL (11 = full screen); 0 when none
     * shows it.
     */
    public int getTargetState(String videoKeyOrUrl) {
        WiseVideoView view = findView(videoKeyOrUrl);
        return view != null ? view.getViewState() : 0;
    }

    public int getStatusCode(String videoKeyOrUrl) {
        return getTargetState(videoKeyOrUrl);
    }

    /**
     * The live video view whose key, or else whose URL, is the given one.
     */
    static WiseVideoView findView(String videoKeyOrUrl) {
        if (TextUtils.isEmpty(videoKeyOrUrl)) {
            return null;
        }
        WiseVideoView byUrl = null;
        for (WiseVideoView view : WiseVideoView.getWiseVideoMap().toArray(new WiseVideoView[0])) {
            if (view == null) {
                continue;
            }
            if (videoKeyOrUrl.equals(view.getVideoKey())) {
                return view;
            }
            if (byUrl == null && videoKeyOrUrl.equals(view.getUrl())) {
                byUrl = view;
            }
        }
        return byUrl;
    }

    private static <V> void put(Map<String, V> map, String videoKey, V value) {
        if (videoKey == null) {
            return;
        }
        if (value == null) {
            map.remove(videoKey);
        } else {
            map.put(videoKey, value);
        }
    }

    /**
     * Access in the form Kotlin's companion gives Java callers.
     */
    public static final class Companion {
        private Companion() {
        }

        public PlayProgressCache getInstance() {
            return INSTANCE;
        }
    }
}
