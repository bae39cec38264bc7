package unnamed;

/**
 * The null checks and equality of Kotlin's generated code, under Kotlin's names and their short
 * forms: {@code a} checks a value an expression returned, {@code b} a parameter.
 */
public final class Intrinsics {

    private Intrinsics() {
    }

    /**
     * Throws when the value an expression returned is null; the message names the expression.
     */
    public static void a(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /**
     * Throws when a parameter is null; the message names the parameter.
     */
    public static void b(Object value, String paramName) {
        checkParameterIsNotNull(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
