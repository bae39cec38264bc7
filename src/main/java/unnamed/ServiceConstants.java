package unnamed;

/**
 * Prefix of the big-data event ids of this app's service; an event id is the prefix followed by a
 * three-digit number, such as "000" for interface errors.
 */
public final class ServiceConstants {

    /**
     * Event-id prefix of the app's service.
     */
    public static final String EVENT_PREFIX = "1100";

    private ServiceConstants() {
    }

    public static String getEventPrefix() {
        return EVENT_PREFIX;
    }

    public static String getEventIdPrefix() {
        return EVENT_PREFIX;
    }

    public static String getReportIdPrefix() {
        return EVENT_PREFIX;
    }
}
