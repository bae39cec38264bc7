package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Mute state of each video by media id, kept for the process: 1 muted, 2 sound on (-1 counts as
 * muted too). A media id never set reads null.
 */
public final class VolumeStatusCache {

    public static final VolumeStatusCache instance = new VolumeStatusCache();

    private final Map<String, Integer> statuses = new HashMap<>();

    private VolumeStatusCache() {
    }

    public synchronized Integer getStatus(String mediaId) {
        return statuses.get(mediaId);
    }

    public synchronized void setStatus(String mediaId, int status) {
        statuses.put(mediaId, status);
    }
}
