package unnamed;

/**
 * Class lookups of the video kit.
 */
public final class se1 {

    private se1() {
    }

    /**
     * The object that stands for the given class, usable as the lock of class-wide initialisation:
     * every call for the same class returns the same object.
     */
    public static Object a(Class<?> cls) {
        return cls;
    }
}
