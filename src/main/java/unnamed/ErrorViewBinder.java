package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Wires the settings button of a web page's error view: it opens the system's wireless and
 * network settings, so the user can connect and then tap the error view to retry.
 */
public final class ErrorViewBinder {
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
                NetworkSettingsLauncher.launch(context);
            }
        });
    }
}
