/*
 * Builds a UiModule from the given component info and the registry entry looked up for the class
 * fixed at construction.
 */
package unnamed;

public class ComponentFactory2 implements ComponentCreator<UiModule> {
    public final Class componentType;

    public ComponentFactory2(Class cls) {
        this.componentType = cls;
    }

    @Override
    public UiModule create(ComponentInfo componentInfo, String str) {
        return new UiModule(componentInfo, ComponentRegistry.getInstance().lookup(this.componentType));
    }
}
