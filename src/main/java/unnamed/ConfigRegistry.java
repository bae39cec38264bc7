/*
 * Builds a ComponentRegistry after prepare() has filled registrations. The service named by
 * getConfigName() supplies a related registry. A registration with a name matches by name and
 * class, one without a name matches by class alone. Only matching registrations add their key and
 * valueClass to the new registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ConfigRegistry {
    public List<Registration> registrations = new ArrayList<>();

    public static class Registration {
        public Class targetClass;
        public String key;
        public String name;
        public Class valueClass;
    }

    public abstract String getConfigName();

    /**
     * Subclasses fill registrations here; build() calls it before matching.
     */
    public abstract void prepare();

    public ComponentRegistry build() {
        prepare();
        ComponentRegistry.Builder builder = ComponentRegistry.builder();
        // Assumes the service registry is a DefaultServiceRegistry and that getConfigName() names
        // an existing service.
        ComponentRegistry related = ((DefaultServiceRegistry) ServiceRegistry.getInstance()).getService(getConfigName()).getRegistry();
        for (Registration reg : this.registrations) {
            boolean matched = false;
            String registrationName = reg.name;
            if (registrationName != null) {
                if (related.find(registrationName, reg.targetClass) != null) {
                    matched = true;
                }
            } else if (related.find(reg.targetClass) != null) {
                matched = true;
            }
            if (matched) {
                builder.add(reg.key, reg.valueClass, false);
            }
        }
        return builder.build();
    }

    public ConfigRegistry() {
        ComponentRegistry.builder();
    }
}
