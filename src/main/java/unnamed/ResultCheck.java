package unnamed;

/**
 * The bindings a started page is asked to return; empty when the page returns no result.
 */
public class ResultCheck {
    private final ComponentRequest request;

    public ResultCheck(ComponentRequest request) {
        this.request = request;
    }

    public ComponentRequest getRequest() {
        return request;
    }

    public boolean isEmpty() {
        return request == null || request.isEmpty();
    }
}
