package unnamed;

/**
 * The page that asks the user to confirm adding a shortcut; it is opened through the router
 * under the alias "ShortcutConfirm" with a {@link ShortcutService} as its arguments.
 */
public interface ShortcutConfirmApi {
}
