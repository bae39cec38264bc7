/*
 * Maps action names to ActionEntry wrappers of annotated methods found by reflection on
 * ActionTarget classes. Callers register classes first, then resolve names with get through the
 * one shared static instance.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ActionRegistry {

    public static ActionRegistry INSTANCE = new ActionRegistry();

    public final Map<String, ActionEntry> actions = new HashMap<>();

    public static ActionRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for a name that no registered class supplied.
     */
    public ActionEntry get(String name) {
        return actions.get(name);
    }

    public void register(Class<? extends ActionTarget> jsImpl) {
        // getMethods yields only public methods, inherited ones included, so a non-public
        // annotated method is never registered.
        for (Method method : jsImpl.getMethods()) {
            if (method.isAnnotationPresent(ActionMethod.class)) {
                final ActionMethod jsMethod = method.getAnnotation(ActionMethod.class);
                // 配置下，先后顺序，和自定义的name，优先级name》方法名
                String name = jsMethod.name();
                if (TextUtils.isEmpty(name)) {
                    name = method.getName();
                }

                // An existing name is overwritten, whether it came from this class or an earlier
                // register call. getMethods has no fixed order, so which of two clashing methods
                // wins is not defined.
                actions.put(name, new ActionEntry(method));
            }
        }
    }
}
