package unnamed;

/**
 * Attributes of the Material components library (the app bar's lift states), under the names
 * its R class gives them.
 */
public final class ro {

    public static final int state_liftable = com.google.android.material.R.attr.state_liftable;

    public static final int state_lifted = com.google.android.material.R.attr.state_lifted;

    private ro() {
    }
}
