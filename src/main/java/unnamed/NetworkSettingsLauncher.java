package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings so the user can connect.
 */
public final class NetworkSettingsLauncher {

    private static final String TAG = "NetworkSettingsLauncher";

    private NetworkSettingsLauncher() {
    }

    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Some devices have no wireless page: fall back to the main settings.
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            settings.setFlags(intent.getFlags());
            try {
                context.startActivity(settings);
            } catch (ActivityNotFoundException e2) {
                LogUtil.w(TAG, "no settings activity");
            }
        }
    }
}
