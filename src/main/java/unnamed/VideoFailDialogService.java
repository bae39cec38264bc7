package unnamed;

import android.app.Activity;

/**
 * Service, found through ServiceLocator under "IShowVideoFailDialog", that tells the user a video
 * could not be played.
 */
public interface VideoFailDialogService {
    void show(Activity activity);
}
