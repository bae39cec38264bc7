package unnamed;

/**
 * Colours of ripples.
 */
public final class RippleColorUtil {

    private RippleColorUtil() {
    }
}
