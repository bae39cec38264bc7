package unnamed;

/**
 * Playback state shared by the audio player and the card videos: while audio plays, card videos
 * don't start by themselves.
 */
public final class PlaybackSettings {

    private static final PlaybackSettings INSTANCE = new PlaybackSettings();

    private volatile boolean playing;

    private PlaybackSettings() {
    }

    public static PlaybackSettings getInstance() {
        return INSTANCE;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Whether autoplay of videos is held back (audio is playing).
     */
    public boolean isRestricted() {
        return playing;
    }
}
