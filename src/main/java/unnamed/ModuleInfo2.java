package unnamed;

/**
 * The AppGalleryBasement module: it declares no components and needs no setup.
 */
public class ModuleInfo2 extends ModuleBase {

    @Override
    public void initialize() {
    }
}
