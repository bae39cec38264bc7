package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The shared empty list (Kotlin's emptyList()).
 */
public final class qd1 {
    private qd1() {
    }

    public static <T> List<T> a() {
        return Collections.emptyList();
    }
}
