package unnamed;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * A media source the audio player can be prepared with; holds ExoPlayer's MediaSource.
 */
public final class bh {

    private final MediaSource source;

    public bh(MediaSource source) {
        this.source = source;
    }

    public MediaSource getSource() {
        return source;
    }
}
