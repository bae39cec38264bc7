package unnamed;

/**
 * Whether a request waits until the user has agreed to the service agreement. The default blocks
 * such requests; the no-block strategy lets them out at once.
 */
public final class RouteStrategy {

    private static final RouteStrategy DEFAULT = new RouteStrategy(true);

    private static final RouteStrategy NO_BLOCK = new RouteStrategy(false);

    private final boolean blockIfProtocolNotAgreed;

    private RouteStrategy(boolean blockIfProtocolNotAgreed) {
        this.blockIfProtocolNotAgreed = blockIfProtocolNotAgreed;
    }

    public static RouteStrategy getDefault() {
        return DEFAULT;
    }

    public static RouteStrategy getNoBlockStrategy() {
        return NO_BLOCK;
    }
}
