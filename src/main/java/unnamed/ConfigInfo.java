package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A set of named configuration values held by a {@link BaseConfigHolder}.
 */
public class ConfigInfo {
    public final Map<String, String> values = new HashMap<>();
}
