package unnamed;

/**
 * The arguments of the shortcut confirm page: the app the shortcut is for and the texts and
 * theme of the dialog.
 */
public interface ShortcutService extends AppInfoProvider {
}
