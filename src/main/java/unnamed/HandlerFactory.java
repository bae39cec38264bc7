/*
 * Keeps a static map from simple class names to ErrorInfoProvider classes and creates a fresh
 * instance on request. Handlers must be registered before createHandler can return them; a lookup
 * for an unregistered name gives null.
 */
package unnamed;

import java.util.HashMap;

public class HandlerFactory {
    /**
     * Keyed by simple name only, so two classes with the same simple name in different packages
     * share one entry and the later registration replaces the earlier one.
     */
    public static HashMap<String, Class> handlerClasses = new HashMap();

    public static <T extends ErrorInfoProvider> ErrorInfoProvider createHandler(Class<T> clazz) {
        Class cls = handlerClasses.get(clazz.getSimpleName());
        if (cls == null) {
            return null;
        }
        try {
            // Calls the no-argument constructor each time; a class that cannot be instantiated or
            // accessed is logged and gives null.
            return (ErrorInfoProvider) cls.newInstance();
        } catch (InstantiationException e) {
            LogUtil.warn("OperationDataHandlerFactory", "getHandlerInstance InstantiationException : " + e.toString());
            return null;
        } catch (IllegalAccessException e) {
            LogUtil.warn("OperationDataHandlerFactory", "getHandlerInstance IllegalAccessException : " + e.toString());
            return null;
        }
    }

    public static <T extends ErrorInfoProvider> void registerHandler(Class<T> clazz) {
        handlerClasses.put(clazz.getSimpleName(), clazz);
    }
}
