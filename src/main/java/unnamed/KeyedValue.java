/*
 * Pairs a string key with a ConfigHolder, both set by the constructor and readable through getters
 * or the public fields.
 */
package unnamed;

public class KeyedValue implements Executable {
    public String key;
    public ConfigHolder value;

    public KeyedValue(String key, ConfigHolder value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public ConfigHolder getValue() {
        return value;
    }
}
