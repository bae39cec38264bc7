package unnamed;

/**
 * The app's name for the shared {@link ConfigManager}.
 */
public final class AgcConfigManager {

    private AgcConfigManager() {
    }

    public static ConfigManager getInstance() {
        return ConfigManager.getInstance();
    }
}
