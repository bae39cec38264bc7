package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Makes the ResourceProvider of a context: its strings and identifiers come from the given
 * resources, or from the context's own when none are given.
 */
public final class ThemeFactory {

    private ThemeFactory() {
    }

    public static ResourceProvider create(Context context, Resources resources) {
        final Resources res = resources != null ? resources : context.getResources();
        return new ResourceProvider() {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return res.getIdentifier(name, defType, defPackage);
            }

            @Override
            public String getString(int id) throws Resources.NotFoundException {
                return res.getString(id);
            }

            @Override
            public Resources getResources() {
                return res;
            }
        };
    }
}
