package unnamed;

/**
 * Checks on arrays that may be null.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
