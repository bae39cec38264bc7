package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Whether the app's launcher entry was switched off (the app hidden from the launcher); pages
 * that ask for permissions are then not shown.
 */
public class IconAvailabilityImpl implements IconAvailability {

    private static final String TAG = "IconAvailabilityImpl";

    @Override
    public boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        Intent launch = pm == null ? null : pm.getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return false;
        }
        try {
            return pm.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "can not read the launcher entry state");
            return false;
        }
    }
}
