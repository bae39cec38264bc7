package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

/**
 * Progressive (single file: mp3, m4a, ...) sources of the audio player.
 */
public final class yg {

    private yg() {
    }

    /**
     * Builds progressive sources that read through the given data source factory.
     */
    public static final class b {

        private final ProgressiveMediaSource.Factory factory;

        public b(xj dataSourceFactory) {
            this.factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public bh a(Uri uri) {
            return new bh(factory.createMediaSource(MediaItem.fromUri(uri)));
        }
    }
}
