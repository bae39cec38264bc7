package unnamed;

/**
 * Marker argument of the generated companion constructors (Kotlin's DefaultConstructorMarker);
 * never made, always passed as null.
 */
public final class le1 {
    private le1() {
    }
}
