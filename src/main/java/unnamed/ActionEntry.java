package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One registered action: the method that runs it.
 */
public class ActionEntry {
    public final Method method;

    public ActionEntry(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    /** Runs the action on the target with the arguments; returns the method's result. */
    public Object invoke(Object target, Object... args) throws InvocationTargetException, IllegalAccessException {
        return method.invoke(target, args);
    }
}
