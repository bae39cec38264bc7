package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

/**
 * The picture of a launcher shortcut, given to the launcher as an Icon (pinned shortcuts) or as
 * an extra of the install broadcast (older launchers).
 */
public final class ShortcutIcon {

    private final Bitmap bitmap;

    private ShortcutIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ShortcutIcon createWithBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap must not be null");
        }
        return new ShortcutIcon(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Icon toIcon() {
        return Icon.createWithBitmap(bitmap);
    }

    /**
     * Puts the picture into a legacy install-shortcut intent.
     */
    @SuppressWarnings("deprecation")
    public void applyTo(Intent installIntent) {
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
    }
}
