/*
 * Resolves a cache file for a context and value through ShortcutIconLoader.getFile.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class CacheFiles {
    public static File getCacheFile(Context context, String value) {
        return ShortcutIconLoader.getFile(context, value);
    }
}
