package unnamed;

/**
 * A module of the component router: it has a name, may declare its components (register) and an
 * interceptor, and is initialised once before its first component is created.
 */
public abstract class ModuleBase {
    private String moduleName;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * One-time setup, run before the module's components are first looked up.
     */
    public abstract void initialize();

    /**
     * Declares the modules this one needs; none by default.
     */
    public void dependency() {
    }

    /**
     * The module's own component registry, or null to use the one given when it is attached.
     */
    public ComponentRegistry register() {
        return null;
    }

    /**
     * The interceptor that checks calls into this module, or null for none.
     */
    public Object getInterceptor() {
        return null;
    }
}
