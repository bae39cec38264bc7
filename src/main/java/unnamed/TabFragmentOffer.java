package unnamed;

/**
 * A page to open by its route name, with the protocol object it receives.
 */
public class TabFragmentOffer {

    private final String uri;

    private final Object protocol;

    public TabFragmentOffer(String uri, Object protocol) {
        this.uri = uri;
        this.protocol = protocol;
    }

    public String getUri() {
        return uri;
    }

    public Object getProtocol() {
        return protocol;
    }
}
