/*
 * Declares a lookup returning a ReflectiveProxy for a key and holder list.
 */
package unnamed;

import java.util.List;

public interface ItemProvider {
    ReflectiveProxy fetchItems(String key, List<ObjectHolder> list);
}
