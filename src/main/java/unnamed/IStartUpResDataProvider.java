package unnamed;

/**
 * The ServerReqKit module's startup-data service, registered under its interface name. Nothing
 * in this app looks it up: the startup answer goes to the StartupListener instead.
 */
public class IStartUpResDataProvider {
}
