/*
 * Holds one static PlaybackController reference that callers assign and read globally.
 */
package unnamed;

public abstract class InstanceHolder {
    public static PlaybackController instance;

    public static PlaybackController getInstance() {
        return instance;
    }
}
