package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * 提供与主题相关的资源。
 */
public final class ThemeProvider {

    /**
     * 获取对应的资源。
     *
     * @param context   上下文环境
     * @param resources 资源
     * @return ResourceProvider 资源
     */
    public static ResourceProvider resolveTheme(Context context, Resources resources) {
        // Delegates entirely to ThemeFactory.create and adds no checks of its own.
        return ThemeFactory.create(context, resources);
    }
}
