package unnamed;

import java.util.Collection;

/**
 * Null-safe emptiness checks for the app's lists; the same checks as {@link ListUtils}.
 */
public final class ListUtils2 {

    private ListUtils2() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return ListUtils.isEmpty(list);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return ListUtils.isNotEmpty(list);
    }
}
