/*
 * Maps result types to ResultHandler classes, registering two pairs when the class loads, and
 * gives back a new handler for the first registered type that the given class is assignable to, or
 * null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ServiceHandlerRegistry {
    public static Map<Class, Class<? extends ResultHandler>> handlerMap = new HashMap();

    static {
        handlerMap.put(AsyncResult.class, AsyncResultHandler.class);
        handlerMap.put(CompleteTask.class, CompleteTaskHandler.class);
    }

    public static ResultHandler getHandler(Class<?> cls) {
        Class handlerClass = null;
        // The loop stops at the first key that is the class or one of its supertypes; HashMap
        // iteration order is not defined, so when a class matches both keys, which handler is
        // chosen is not fixed.
        for (Map.Entry entry : handlerMap.entrySet()) {
            if (((Class) entry.getKey()).isAssignableFrom(cls)) {
                handlerClass = (Class) entry.getValue();
                break;
            }
        }
        if (handlerClass == null) {
            return null;
        }
        try {
            // Creates a new handler on every call; an instantiation failure returns null, the same
            // result as no match.
            return (ResultHandler) handlerClass.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
