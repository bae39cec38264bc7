/*
 * Module that delegates its lifecycle to a wrapped ModuleBase and builds a ComponentInfo for it.
 * attach sets the name on both modules, keeps a registry and registers itself. getModuleImpl then
 * initializes the wrapped module on first use and caches the result.
 */
package unnamed;

public class ModuleWrapper extends ModuleBase {

  public ModuleBase wrappedModule;
  public ComponentRegistry registered;
  public ComponentInfo moduleImpl;

  /**
   * The code argument is not stored.
   */
  public ModuleWrapper(ModuleBase module, int code) {
    this.wrappedModule = module;
  }

  public ComponentRegistry getRegistered() {
    return registered;
  }

  public ComponentRegistry getRegistry() {
    return registered;
  }

  /**
   * The name argument is unused; the module's own name is used instead.
   */
  public ComponentInfo createModuleImpl(String name, ComponentRegistry componentRegistry) {
    ComponentInfo componentInfo = new ComponentInfo(getModuleName(), componentRegistry);
    componentInfo.setInterceptor(wrappedModule.getInterceptor());
    return componentInfo;
  }

  public final void attach(ServiceRegistry2 serviceRegistry, String moduleName, ComponentRegistry registry) {
    setModuleName(moduleName);
    wrappedModule.setModuleName(moduleName);
    // The wrapped module's registry takes priority; the passed-in registry is used only when
    // register returns null.
    registered = register();
    if (registered == null) {
      registered = registry;
    }

    // With no registry from either source, the module is not added to the service registry.
    if (registered != null) {
      serviceRegistry.registerModule(moduleName, this);
    }
  }

  public ComponentInfo getModuleImpl() {
    // createModuleImpl never returns null, so initialize runs only on the first call.
    if (moduleImpl == null) {
      initialize();
      moduleImpl = createModuleImpl(this.getModuleName(), this.registered);
    }

    return moduleImpl;
  }

  @Override
  public void dependency() {
    wrappedModule.dependency();
  }

  @Override
  public void initialize() {
    wrappedModule.initialize();
  }

  @Override
  public ComponentRegistry register() {
    return wrappedModule.register();
  }
}
