package unnamed;

/**
 * The app id and package name of a client that calls a service.
 */
public class ClientInfo {
    public String appId;
    public String packageName;

    public ClientInfo() {
    }
}
