package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Wires the settings button of a web page's error view: it opens the system's wireless and
 * network settings, so the user can connect and then tap the error view to retry.
 */
public final class ErrorViewBinder {
    private static final String TAG = "ErrorViewBinder";

    private ErrorViewBinder() {
    }

    public static void bind(View errorView, final Context context) {
        if (errorView == null || context == null) {
            return;
        }
        View setting = errorView.findViewById(ViewIds.setting);
        if (setting == null) {
            return;
        }
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNetworkSettings(context);
            }
        });
    }

    private static void openNetworkSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WebViewLogger.instance.w(TAG, "no network settings activity");
        }
    }
}
