/*
 * A source of string parameters whose DEFAULT instance is built once, when the interface is
 * initialized, by a DefaultParamsProvider builder with no settings.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public interface ParamsProvider {

    ParamsProvider DEFAULT = createDefault();

    Map<String, String> getParams();

    static ParamsProvider createDefault() {
        new ParamsProvider() {
            @Override
            public Map<String, String> getParams() {
                return Collections.emptyMap();
            }
        };
        return new DefaultParamsProvider.Builder().build();
    }
}
