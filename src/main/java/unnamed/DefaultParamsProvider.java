package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A {@link ParamsProvider} with fixed parameters, set through its {@link Builder}; with none set it
 * gives an empty map.
 */
public final class DefaultParamsProvider implements ParamsProvider {

    private final Map<String, String> params;

    private DefaultParamsProvider(Map<String, String> params) {
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    /** Collects the parameters in the order they are added. */
    public static final class Builder {
        private final Map<String, String> params = new LinkedHashMap<>();

        public ParamsProvider build() {
            return new DefaultParamsProvider(params);
        }
    }
}
