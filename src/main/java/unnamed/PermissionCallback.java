package unnamed;

/**
 * The answer to a permission request: onGranted when every permission is held, else onDenied with
 * the first permission that was refused.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(String deniedPermission);
}
