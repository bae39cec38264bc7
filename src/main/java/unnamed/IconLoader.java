package unnamed;

import android.widget.ImageView;

/**
 * Shows the icon of an installed app in an image view, loading it in the background.
 */
public interface IconLoader {
    void displayIcon(ImageView imageView, String packageName);
}
