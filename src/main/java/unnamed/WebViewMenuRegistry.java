/*
 * Maps menu names to MenuItem2 classes in one static map and builds a fresh item for each request
 * by reflection.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class WebViewMenuRegistry {
  public static Map<String, Class<? extends MenuItem2>> registry = new HashMap<>();

  public static void register(String name, Class<? extends MenuItem2> clazz) {
    // A repeated name replaces the class registered earlier.
    registry.put(name, clazz);
  }

  public static Map<String, Class<? extends MenuItem2>> getRegistry() {
    return registry;
  }

  /**
   * Returns null for an unknown name or when instantiation fails; the failure is logged as a
   * warning, not rethrown.
   */
  public static MenuItem2 createMenuItem(String name) {
    MenuItem2 result = null;
    Class<?> clazz = registry.get(name);
    if(clazz != null) {
      try {
        result = (MenuItem2) clazz.newInstance();
      }catch (Exception e) {
        WebViewLogger.instance.warn("WebViewMenuRegister", "createMenuItem error: " + e.toString());
      }
    }
    return result;
  }
}
