package unnamed;

/**
 * Argument and state checks that throw when they fail.
 */
public final class Assertions {

    private Assertions() {
    }

    /** Throws IllegalArgumentException when the expression is false. */
    public static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }
}
