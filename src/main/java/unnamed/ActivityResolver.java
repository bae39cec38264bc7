package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Finds the activity behind a context.
 */
public final class ActivityResolver {

    private ActivityResolver() {
    }

    /**
     * The activity the context is or wraps, or null for an application or service context.
     */
    public static Activity getActivity(Context context) {
        return ActivityUtil.getActivity(context);
    }
}
