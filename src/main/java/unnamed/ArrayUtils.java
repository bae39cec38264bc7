package unnamed;

/**
 * Null-safe checks on arrays.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * True for a null array or one with no elements.
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
