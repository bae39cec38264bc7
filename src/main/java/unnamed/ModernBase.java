package unnamed;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * The sources a player plays one after another.
 */
public class ModernBase {

    private final ConcatenatingMediaSource sources = new ConcatenatingMediaSource();

    public void addMediaSource(MediaSource mediaSource) {
        sources.addMediaSource(mediaSource);
    }

    /**
     * The sources as one library source, as Player2.prepare hands it to the player.
     */
    public MediaSource getMediaSource() {
        return sources;
    }
}
