/*
 * Lazily created singleton that reads the jssdk_cfg string from the private location_cfg
 * preferences, and returns the empty string when no application context is set or the key is
 * absent.
 */
package unnamed;

import android.content.Context;

public final class JssdkConfigStore {


    public static JssdkConfigStore instance;

    public static synchronized JssdkConfigStore getInstance() {
        if (instance == null) {
            instance = new JssdkConfigStore();
        }
        return instance;
    }

    public String getJssdkConfig() {
        if (AppContextHolder.getContext() != null) {
            return AppContextHolder.getContext().getSharedPreferences("location_cfg", Context.MODE_PRIVATE)
                    .getString("jssdk_cfg", "");
        }
        return "";
    }
}
