package unnamed;

import java.lang.reflect.Method;

/**
 * One registered action: the method that runs it.
 */
public class ActionEntry {
    public final Method method;

    public ActionEntry(Method method) {
        this.method = method;
    }
}
