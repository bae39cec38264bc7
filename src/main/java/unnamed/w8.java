package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.trackselection.TrackSelector;

/**
 * Creates the audio player.
 */
public final class w8 {

    private w8() {
    }

    /**
     * An ExoPlayer with the given renderers, track selector and load control, on the calling
     * thread's looper (the main thread for AudioPlayer).
     */
    public static q9 a(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector, t8 loadControl) {
        ExoPlayer player = new ExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl.getLoadControl())
            .build();
        return new q9(player);
    }
}
