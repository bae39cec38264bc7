package unnamed;

/**
 * The player as a video controller sees it: position, duration and seeking of the video view it
 * controls. Positions and durations are in ms.
 */
public interface VideoMediaPlayer {

    long getDuration();

    long getCurrentPosition();

    /**
     * The current position, under the name the detail controller reads it by.
     */
    default long getCurPosition() {
        return getCurrentPosition();
    }

    /**
     * Buffered part of the video, 0 to 100.
     */
    int getBufferPercentage();

    boolean isPlaying();

    void seekTo(long position);
}
