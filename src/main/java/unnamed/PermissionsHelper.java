package unnamed;

import android.content.pm.PackageManager;

/**
 * Turns a runtime permission result into one checked result for a listener: granted only when
 * every requested permission was granted.
 */
public final class PermissionsHelper {

    private PermissionsHelper() {
    }

    public static void handleResult(PermissionRequestListener listener, int requestCode, String[] permissions,
            int[] grantResults) {
        if (listener == null) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        listener.onPermissionCheckedResult(requestCode,
                granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    }
}
