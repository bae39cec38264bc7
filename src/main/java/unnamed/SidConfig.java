package unnamed;

/**
 * Service ids of this app: the service type requests are signed for, the one the startup request
 * uses and the type reports are filed under. The defaults can be changed once at startup.
 */
public final class SidConfig {

    /**
     * Service type of the app's own pages.
     */
    public static final int SERVICE_TYPE_DEFAULT = 0;

    /**
     * Report type of the app's own events.
     */
    public static final int REPORT_TYPE_DEFAULT = 0;

    private static volatile int sDefaultServiceType = SERVICE_TYPE_DEFAULT;

    private static volatile int sStartupServiceType = SERVICE_TYPE_DEFAULT;

    private static volatile int sDefaultReportType = REPORT_TYPE_DEFAULT;

    private SidConfig() {
    }

    /**
     * The service id the web view and config kits are initialised with: the default service type.
     */
    public static int getSid() {
        return sDefaultServiceType;
    }

    public static int getDefaultServiceType() {
        return sDefaultServiceType;
    }

    public static int getStartupServiceType() {
        return sStartupServiceType;
    }

    public static int getDefaultReportType() {
        return sDefaultReportType;
    }
}
