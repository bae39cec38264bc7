/*
 * Holds one global, publicly writable switch that isEnabled() reads back.
 */
package unnamed;

public class FeatureFlags {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
