package unnamed;

/**
 * A page of a multi-tab fragment that can tell whether its content is scrolled to the top.
 */
public interface ChildOnTopChecker {

    boolean isAtTop();

    default boolean isOnTop() {
        return isAtTop();
    }
}
