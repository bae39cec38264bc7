package unnamed;

/**
 * {@link Api21Impl} up to level 23.
 */
public class Api23Impl extends Api22Impl {

    public Api23Impl() {
        super(23);
    }
}
