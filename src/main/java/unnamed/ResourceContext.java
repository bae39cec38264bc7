package unnamed;

/**
 * The ResourcesKit module: it declares no components and needs no setup.
 */
public class ResourceContext extends ModuleBase {

    @Override
    public void initialize() {
    }
}
