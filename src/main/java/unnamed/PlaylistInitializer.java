package unnamed;

/**
 * Made by every new {@link Playlist}; nothing in the code shows work for it, so it holds none.
 */
final class PlaylistInitializer {
}
