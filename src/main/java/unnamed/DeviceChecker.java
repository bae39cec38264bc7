package unnamed;

/**
 * Device states that limit what the app may do.
 */
public final class DeviceChecker {

    private DeviceChecker() {
    }

    /**
     * True on a rooted device (sent to the server with the startup request).
     */
    public static boolean isEnabled() {
        return RootChecker.isRooted();
    }

    /**
     * True while the app runs for a secondary Android user rather than the device owner.
     */
    public static boolean isRestricted() {
        return BuildInfo.getUserId() != 0;
    }
}
