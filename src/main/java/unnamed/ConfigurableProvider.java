/*
 * Executable whose constructor takes a ConfigHolder but keeps nothing.
 */
package unnamed;

public class ConfigurableProvider implements Executable {
    public ConfigurableProvider(ConfigHolder config) {
        
    }
}
