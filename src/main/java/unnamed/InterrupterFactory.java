/*
 * Creates Interrupter instances by action name from a static registry of classes, reflectively
 * calling each class's constructor that takes a Context. FACTORIES must be filled before create is
 * called. Unknown actions and any construction failure yield null instead of throwing.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class InterrupterFactory {
    /**
     * Maps action strings to Interrupter classes; each registered class needs a declared
     * constructor taking a single Context.
     */
    public static Map<String, Class<? extends Interrupter>> FACTORIES = new HashMap<>(5);

    public static Interrupter create(String action, Context context) {
        Class<? extends Interrupter> cls = FACTORIES.get(action);
        if (cls == null) {
            return null;
        }
        try {
            // getDeclaredConstructor also finds non-public constructors, but newInstance still
            // throws IllegalAccessException for an inaccessible one. Every failure path logs and
            // returns null.
            return cls.getDeclaredConstructor(Context.class).newInstance(context);
        } catch (NoSuchMethodException e) {
            LogUtil.error("InterrupterFactory", "NoSuchMethodException error: " + e.toString());
            return null;
        } catch (InstantiationException e) {
            LogUtil.error("InterrupterFactory", "InstantiationException error: " + e.toString());
            return null;
        } catch (IllegalAccessException e) {
            LogUtil.error("InterrupterFactory", "IllegalAccessException error: " + e.toString());
            return null;
        } catch (InvocationTargetException e) {
            LogUtil.error("InterrupterFactory", "InvocationTargetException error: " + e.toString());
            return null;
        } catch (Exception e) {
            LogUtil.error("InterrupterFactory", "unknown error: " + e.toString());
            return null;
        }
    }
}
