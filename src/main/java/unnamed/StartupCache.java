package unnamed;

/**
 * What the last startup answer set for this process: roaming time, physical zone, request sign
 * with its service type, and Google services support.
 */
public final class StartupCache {

    private static final StartupCache INSTANCE = new StartupCache();

    private volatile long roamingTime;
    private volatile String physicalAddress = "";
    private volatile String sign = "";
    private volatile int serviceType;
    private volatile int gmsSupport;

    private StartupCache() {
    }

    public static StartupCache getInstance() {
        return INSTANCE;
    }

    public void setRoamingTime(long roamingTime) {
        this.roamingTime = roamingTime;
    }

    public void setPhysicalAddress(String physicalAddress) {
        this.physicalAddress = physicalAddress == null ? "" : physicalAddress;
    }

    /**
     * Sign and service type are set together, so a reader never sees one without the other.
     */
    public synchronized void setSignAndType(String sign, int serviceType) {
        this.sign = sign == null ? "" : sign;
        this.serviceType = serviceType;
    }

    public synchronized String getSign() {
        return sign;
    }

    public synchronized int getServiceType() {
        return serviceType;
    }

    public void setGmsSupport(int gmsSupport) {
        this.gmsSupport = gmsSupport;
    }
}
