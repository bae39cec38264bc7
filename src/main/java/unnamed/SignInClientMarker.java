package unnamed;

/**
 * Marks the SignInClient constructor that the builder uses; callers pass null.
 */
public final class SignInClientMarker {

    private SignInClientMarker() {
    }
}
