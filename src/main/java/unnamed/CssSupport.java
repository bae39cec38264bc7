package unnamed;

/**
 * Whether server-given CSS styles may be applied to cards. Supported unless switched off (for
 * example by a startup setting).
 */
public final class CssSupport {

    private static volatile boolean unsupported;

    private CssSupport() {
    }

    public static boolean isUnsupported() {
        return unsupported;
    }
}
