package unnamed;

import androidx.annotation.Nullable;

/**
 * A renderer as the clock synchronizer sees it: its own media clock, if it has one, and its state.
 */
public interface Renderer {

    @Nullable
    MediaClock getMediaClock();

    boolean isEnded();

    boolean isReady();

    /**
     * Whether the renderer has read its current stream to the end.
     */
    boolean hasReadStreamToEnd();
}
