/*
 * Keeps module wrappers in a map keyed by name, optionally filled by RegistryInstaller during
 * construction, and resolves names to their module implementations.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称保存模块的服务注册表
 */

public class DefaultServiceRegistry implements ServiceRegistry2 {
    public Map<String, ModuleWrapper> services;

    public DefaultServiceRegistry(boolean install) {
        this.services = new HashMap<String, ModuleWrapper>();
        if (install) {
            RegistryInstaller.install(this);
        }

    }

    @Override
    public void register(String className, ModuleWrapper moduleWrapper) {
        // The first registration wins: a later register call for a name that already exists is
        // ignored.
        ModuleWrapper existing = this.services.get(className);
        if (existing == null) {
            this.services.put(className, moduleWrapper);
        }
    }

    @Override
    public ComponentInfo lookup(String resourceKitModuleName) {
        ModuleWrapper moduleWrapper = this.services.get(resourceKitModuleName);
        // Unknown names yield null rather than an exception.
        return moduleWrapper != null ? moduleWrapper.getModuleImpl() : null;
    }

    public ModuleWrapper getService(String name) {
        return this.services.get(name);
    }
}
