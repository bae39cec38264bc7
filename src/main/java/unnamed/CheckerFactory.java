package unnamed;

/**
 * Builds the result check of a UI module (on the calling side) and attaches the carried request
 * to the protocol object a page receives (on the called side).
 */
public class CheckerFactory {
    private final ComponentRequest request;

    public CheckerFactory(ComponentRequest request) {
        this.request = request;
    }

    /**
     * The check of a module: it names the module's result type, if the page has one.
     */
    public static Object create(UiModule module) {
        ComponentRequest checked = new ComponentRequest(module.module);
        ClassPair spec = module.getSpec();
        if (spec != null && spec.valueClass != null) {
            checked.add(spec.valueClass.getName());
        }
        return new ResultCheck(checked);
    }

    /**
     * Gives a proxied protocol the request it came with; other objects are returned as they are.
     */
    public Object wrap(Object obj) {
        InterfaceProxy proxy = InterfaceProxy.of(obj);
        if (proxy != null) {
            proxy.setRequest(request);
        }
        return obj;
    }
}
