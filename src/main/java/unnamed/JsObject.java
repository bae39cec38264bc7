package unnamed;

/**
 * A JavaScript object a web-view action adds to its page: the name the page reaches it by and
 * the Java object behind it.
 */
public class JsObject {
    private final String name;

    private final Object target;

    public JsObject(String name, Object target) {
        this.name = name;
        this.target = target;
    }
}
