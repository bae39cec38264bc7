package unnamed;

/**
 * One entry of the route table: the page class a service name leads to, and what kind of page
 * it is.
 */
public class RouteInfo {

    public enum Type {
        ACTIVITY,
        FRAGMENT
    }

    private final Type type;

    private final Class<?> targetClass;

    public RouteInfo(Type type, Class<?> targetClass) {
        this.type = type;
        this.targetClass = targetClass;
    }

    public Type getType() {
        return type;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }
}
