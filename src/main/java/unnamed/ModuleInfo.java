package unnamed;

/**
 * The module and app a page intent was built by.
 */
public class ModuleInfo {
    public String module;

    public String packageName;

    public void setModule(String module) {
        this.module = module;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
