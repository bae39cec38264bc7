package unnamed;

/**
 * Integer resources of the Material components library, under the names its R class gives them.
 */
public final class wo {

    public static final int app_bar_elevation_anim_duration =
            com.google.android.material.R.integer.app_bar_elevation_anim_duration;

    private wo() {
    }
}
