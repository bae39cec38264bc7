package unnamed;

/**
 * A decoded subtitle as the text renderer takes it from its decoder; release() gives it back.
 */
public abstract class SubtitleChunk extends sh {

    public void release() {
        f();
    }
}
