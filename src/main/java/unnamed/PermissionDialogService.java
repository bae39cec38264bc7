package unnamed;

/**
 * Service, found through ServiceLocator under "IshowPermissionDialog", that shows the dialog
 * explaining a permission request.
 */
public interface PermissionDialogService {
}
