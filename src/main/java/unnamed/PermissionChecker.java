package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions. A request asks only for the permissions not yet held;
 * when all are held the callback hears onGranted at once. The answer comes back through a small
 * fragment without a view added to the requesting activity or fragment, so the page need not
 * forward onRequestPermissionsResult.
 */
public final class PermissionChecker {

    private static final String TAG = "PermissionChecker";

    private static final String FRAGMENT_TAG = "agc_permission_request";

    private static final int DEFAULT_REQUEST_CODE = 0x3A1;

    private static final PermissionChecker INSTANCE = new PermissionChecker();

    private PermissionChecker() {
    }

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, permissions, callback, DEFAULT_REQUEST_CODE);
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback,
            int requestCode) {
        if (activity == null || permissions == null || callback == null) {
            return;
        }
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            callback.onGranted();
            return;
        }
        if (activity instanceof FragmentActivity) {
            request(((FragmentActivity) activity).getSupportFragmentManager(), missing, callback, requestCode);
        } else {
            // A plain activity gets the answer in its own onRequestPermissionsResult.
            AppLogger2.info(TAG, "request from a plain activity, answer goes to the activity");
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
    }

    public void requestPermissions(Fragment fragment, String[] permissions, PermissionCallback callback) {
        if (fragment == null || permissions == null || callback == null || fragment.getContext() == null) {
            return;
        }
        String[] missing = missing(fragment.getContext(), permissions);
        if (missing.length == 0) {
            callback.onGranted();
            return;
        }
        request(fragment.getChildFragmentManager(), missing, callback, DEFAULT_REQUEST_CODE);
    }

    private String[] missing(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }

    private void request(FragmentManager manager, String[] permissions, PermissionCallback callback,
            int requestCode) {
        if (manager.isStateSaved() || manager.isDestroyed()) {
            AppLogger2.warn(TAG, "page state saved, permission request dropped");
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.setRequest(permissions, callback, requestCode);
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    /**
     * Asks once when added and removes itself when the answer has come.
     */
    public static class RequestFragment extends Fragment {

        private String[] permissions;

        private PermissionCallback callback;

        private int requestCode;

        void setRequest(String[] permissions, PermissionCallback callback, int requestCode) {
            this.permissions = permissions;
            this.callback = callback;
            this.requestCode = requestCode;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system without a request: nothing to ask.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] names, @NonNull int[] results) {
            super.onRequestPermissionsResult(code, names, results);
            if (code != requestCode || callback == null) {
                return;
            }
            String denied = null;
            for (int i = 0; i < names.length && i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = names[i];
                    break;
                }
            }
            if (names.length == 0) {
                denied = permissions.length > 0 ? permissions[0] : "";
            }
            PermissionCallback answer = callback;
            callback = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (denied == null) {
                answer.onGranted();
            } else {
                answer.onDenied(denied);
            }
        }
    }
}
