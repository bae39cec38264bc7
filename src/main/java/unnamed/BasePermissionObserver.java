package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Waits for the answer to one runtime permission request of an activity (registered with
 * PermissionObserverManager under a key). When the user has refused for good, the manager asks it
 * to show a guide dialog that leads to the app's settings page instead of handing on the result.
 */
public abstract class BasePermissionObserver {

    private final WeakReference<Activity> activityRef;

    public BasePermissionObserver(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * The request code this observer answers.
     */
    public abstract int getPermissionRequestCode();

    public abstract void onRequestPermissionsResult(@Nullable Activity activity, int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * Removes this observer from the manager.
     */
    public abstract void unregisterObserver();

    /**
     * Explains that the permissions are needed and that they can be granted in the settings; the
     * listener gets the button the user chose.
     */
    public void showGuideDialog(Activity activity, @NonNull String[] permissions,
            @Nullable final ButtonActionListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        StringBuilder message = new StringBuilder();
        for (String permission : permissions) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        new AlertDialog.Builder(activity)
                .setMessage(message.toString())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.performConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.performCancel();
                    }
                })
                .show();
    }
}
