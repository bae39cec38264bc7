package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resolves a context's resources through the app theme (ThemeProvider), for strings such as the
 * app name shown as a page title.
 */
public final class ContextResourcesHelper {

    private ContextResourcesHelper() {
    }

    public static AppResources resolveTheme(Context context, Resources resources) {
        final ResourceProvider provider = ThemeProvider.resolveTheme(context, resources);
        if (provider instanceof AppResources) {
            return (AppResources) provider;
        }
        return new AppResources() {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return provider.getIdentifier(name, defType, defPackage);
            }

            @Override
            public String getString(int id) throws Resources.NotFoundException {
                return provider.getString(id);
            }

            @Override
            public Resources getResources() {
                return provider.getResources();
            }
        };
    }
}
