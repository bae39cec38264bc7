package unnamed;

/**
 * Receives the result of a runtime permission request made for a web page.
 */
public interface PermissionResultListener {

    /**
     * @return whether the result was handled
     */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
