package unnamed;

/**
 * What a renderer can play, as a track selector asks it: the player library's renderer
 * capabilities.
 */
public interface RendererInfo extends com.google.android.exoplayer2.RendererCapabilities {
}
