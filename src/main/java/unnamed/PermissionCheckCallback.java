package unnamed;

/**
 * An activity that asks for a permission through PermissionUtils and receives the checked result
 * in onPermissionCheckedResult.
 */
public interface PermissionCheckCallback extends PermissionRequestListener {
}
