package unnamed;

/**
 * Marker parameter of the synthetic default-argument constructors; callers always pass null.
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
