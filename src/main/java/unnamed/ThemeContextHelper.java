package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

/**
 * Gives a widget a context with its default theme when the app's theme does not set the
 * widget's style attribute.
 */
public final class ThemeContextHelper {

    private ThemeContextHelper() {
    }

    /**
     * @param context      the context the widget is made with
     * @param styleAttr    the attribute that names the widget's style in a theme (0 for none)
     * @param defaultTheme the widget's own theme, used when the context's theme lacks the attribute
     */
    public static Context wrapContext(Context context, int styleAttr, int defaultTheme) {
        if (context == null || defaultTheme == 0) {
            return context;
        }
        if (styleAttr != 0) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(styleAttr, value, true)) {
                return context;
            }
        }
        return new ContextThemeWrapper(context, defaultTheme);
    }
}
