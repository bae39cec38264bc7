package unnamed;

/**
 * A list holder that is told when its card enters and leaves the visible part of the list.
 */
public interface ExposureViewHolder {

    void onEnter();

    void onExit();

    default void onVisible() {
        onEnter();
    }

    default void onInvisible() {
        onExit();
    }
}
