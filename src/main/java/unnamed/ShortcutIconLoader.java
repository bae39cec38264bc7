package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * Icons of shortcuts and service cards: loaded into views through the app's image loader
 * (ImageLoader2), read back from its disk cache, or decoded from a cached icon file.
 */
public final class ShortcutIconLoader {

    private static final String TAG = "ShortcutIconLoader";

    private ShortcutIconLoader() {
    }

    /**
     * Loads the icon into the view, showing the placeholder while loading and when it fails.
     */
    public static void loadIcon(ImageView view, String url, int placeholderRes) {
        ImageLoader2.load(view, url, placeholderRes);
    }

    /**
     * The cached file of the URL, or null when it is not cached; blocks, so not on the main thread.
     */
    public static File getFile(Context context, String url) {
        return ImageLoader2.getCacheFile(context, url);
    }

    /**
     * The bitmap of an icon file; null when the file can not be decoded.
     */
    public static Bitmap loadBitmap(Context context, String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            LogUtil.w(TAG, "icon file can not be decoded");
        }
        return bitmap;
    }
}
