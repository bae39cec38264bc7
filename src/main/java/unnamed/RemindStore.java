package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the apps for which the user asked not to be offered a shortcut again.
 */
public final class RemindStore {

    private static final String PREFS = "shortcut_not_remind";

    private final SharedPreferences prefs;

    private RemindStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static RemindStore forActivity(Context context) {
        return new RemindStore(context);
    }

    public void setNotRemind(String packageName) {
        if (packageName != null) {
            prefs.edit().putBoolean(packageName, true).apply();
        }
    }
}
