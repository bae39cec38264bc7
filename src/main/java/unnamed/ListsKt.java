package unnamed;

import java.util.List;

/**
 * List helpers in the form the Kotlin-derived code calls them.
 */
public final class ListsKt {

    private ListsKt() {
    }

    /**
     * The element at index, or null when the index is outside the list.
     */
    public static <T> T getOrNull(List<? extends T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
