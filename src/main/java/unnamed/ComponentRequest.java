package unnamed;

import java.util.ArrayList;

/**
 * What a call into a module asks for: the module, and the bindings (result types) the started
 * page is to hand back. It travels in the page's Bundle, field by field.
 */
public class ComponentRequest {
    public String module;

    public ArrayList<String> items = new ArrayList<>();

    public ComponentRequest() {
    }

    public ComponentRequest(String module) {
        this.module = module;
    }

    public void add(String item) {
        if (item != null) {
            items.add(item);
        }
    }

    public void add(ComponentRequest other) {
        if (other != null && other.items != null) {
            items.addAll(other.items);
        }
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}
