package unnamed;

/**
 * One entry of a {@link Playlist}.
 */
public class PlaylistItem {
}
