/*
 * Reads the permission string and the open flag from a target element's Permission annotation;
 * without that annotation both throw NullPointerException.
 */
package unnamed;

public class PermissionAnnotations {
    public static String getPermission(PermissionTarget method) {
        return method.getElement().getAnnotation(Permission.class).permission();
    }

    public static boolean isOpen2(PermissionTarget method) {
        return method.getElement().getAnnotation(Permission.class).isOpen();
    }
}
