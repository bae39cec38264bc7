package unnamed;

/**
 * The ServerReqKit module: its services are declared by ServerReqKitRegistrar and need no setup.
 */
public class ServerReqKitModule extends ModuleBase {

    @Override
    public void initialize() {
    }
}
