package unnamed;

/**
 * {@link Api21Impl} up to level 22.
 */
public class Api22Impl extends Api21Impl {

    protected Api22Impl(int maxLevel) {
        super(maxLevel);
    }

    public static Api22Impl create() {
        return new Api22Impl(22);
    }
}
