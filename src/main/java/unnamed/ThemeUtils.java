package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.internal.ThemeEnforcement;

/**
 * Reads a view's styled attributes the way the Material components do: the Material library's
 * theme enforcement, which first checks that the context's theme is a Material (or AppCompat)
 * theme where the view needs one.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static TypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs,
            int defStyleAttr, int defStyleRes) {
        return ThemeEnforcement.obtainStyledAttributes(context, set, attrs, defStyleAttr, defStyleRes);
    }
}
