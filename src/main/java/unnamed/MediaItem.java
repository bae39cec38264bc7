package unnamed;

/**
 * The media item a PlaybackController plays or is asked about. No playback controller is made in
 * this app, so the item carries nothing yet.
 */
public class MediaItem {
}
