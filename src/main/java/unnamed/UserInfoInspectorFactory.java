package unnamed;

/**
 * Makes the module that checks the signed-in user's information on each page; none unless a
 * supplier is set.
 */
public final class UserInfoInspectorFactory {

    /**
     * Makes one inspector per activity.
     */
    public interface Supplier {
        ActivityModule create();
    }

    private static volatile Supplier supplier;

    private UserInfoInspectorFactory() {
    }

    /**
     * A new inspector, or null when none is set.
     */
    public static ActivityModule a() {
        Supplier current = supplier;
        return current == null ? null : current.create();
    }
}
