package unnamed;

/**
 * The user agent that the app's own http requests send.
 */
public final class UserAgentUtils {

    private UserAgentUtils() {
    }

    /**
     * The system's http user agent (Dalvik/&lt;vm version&gt; (Linux; U; Android ...)); empty when
     * the platform gives none.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
