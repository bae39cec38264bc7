package unnamed;

/**
 * Hands out the media buffers of a player; ExoPlayer's allocator contract.
 */
public interface Allocator extends com.google.android.exoplayer2.upstream.Allocator {
}
