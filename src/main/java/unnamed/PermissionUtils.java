package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks by request code. Request code {@link #REQUEST_STORAGE} stands for
 * access to the user's pictures and files.
 */
public final class PermissionUtils {

    public static final int REQUEST_STORAGE = 16;

    private PermissionUtils() {
    }

    /**
     * The permissions a request code stands for; empty for an unknown code.
     */
    public static String[] getPermissions(int requestCode) {
        if (requestCode == REQUEST_STORAGE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return new String[] {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            }
            return new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[0];
    }

    public static String[] getRequestPermissions(int requestCode) {
        return getPermissions(requestCode);
    }

    /**
     * True when some of the permissions are not held yet. With requestNow set, the missing ones
     * are requested at once under the request code.
     */
    public static boolean checkPermissions(String[] permissions, Activity activity, boolean requestNow, int requestCode) {
        if (activity == null || permissions == null) {
            return false;
        }
        List<String> missing = missingPermissions(activity, permissions);
        if (missing.isEmpty()) {
            return false;
        }
        if (requestNow) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
        return true;
    }

    public static boolean needRequestPermissions(String[] permissions, Activity activity, boolean requestNow, int requestCode) {
        return checkPermissions(permissions, activity, requestNow, requestCode);
    }

    /**
     * Requests the permissions of the code when some are missing and returns true; the answer
     * reaches the activity through {@link #onRequestPermissionsResult}. False when all are held.
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        return checkPermissions(getPermissions(requestCode), activity, true, requestCode);
    }

    /**
     * Forwards a request result: the activity, when it is a PermissionRequestListener, gets
     * PERMISSION_GRANTED only if every permission was granted; waiting observers get it too.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        int result = PackageManager.PERMISSION_GRANTED;
        if (grantResults == null || grantResults.length == 0) {
            result = PackageManager.PERMISSION_DENIED;
        } else {
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    result = PackageManager.PERMISSION_DENIED;
                    break;
                }
            }
        }
        if (activity instanceof PermissionRequestListener) {
            ((PermissionRequestListener) activity).onPermissionCheckedResult(requestCode, result);
        }
        PermissionObserverManager.getInstance().dispatch(activity, requestCode, permissions, grantResults);
    }

    private static List<String> missingPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
