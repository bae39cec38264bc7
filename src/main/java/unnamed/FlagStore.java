/*
 * Supplies one lazily created EncryptedStore built with "is_flag", created under class-level
 * synchronization.
 */
package unnamed;

public final class FlagStore extends EncryptedStore {
    public static FlagStore instance;

    public FlagStore() {
        super("is_flag");
    }

    public static synchronized FlagStore getInstance() {
        if (instance == null) {
            instance = new FlagStore();
        }
        return instance;
    }
}
