package unnamed;

/**
 * Equality and parameter checks of the video kit.
 */
public final class ne1 {

    private ne1() {
    }

    /**
     * Null-safe equality: two nulls are equal, and otherwise {@code first.equals(second)}.
     */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Throws when a parameter that must not be null is null.
     */
    public static void b(Object value, String paramName) {
        NullChecks.checkParameterNotNull(value, paramName);
    }
}
