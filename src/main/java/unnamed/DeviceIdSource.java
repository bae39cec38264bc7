package unnamed;

import android.os.Build;

/**
 * Hardware identifiers the device id is derived from. The udid is a vendor property; null means
 * the device has none at all, "" that it has one but it is empty.
 */
public final class DeviceIdSource {

    /**
     * True on devices of the maker's own brand, whose packages map to brand names.
     */
    public static final boolean isBrandDevice = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
        || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);

    private static final String UDID_PROPERTY = "ro.vendor.udid";

    private DeviceIdSource() {
    }

    /**
     * The udid property, or null when the device doesn't define it.
     */
    public static String getUdid() {
        String udid = SystemPropertyReader.get(UDID_PROPERTY, null);
        return udid == null ? null : udid.trim();
    }

    /**
     * The hardware serial, or "" when it can't be read (it needs a privileged permission).
     */
    @SuppressWarnings("deprecation")
    public static String getSerial() {
        String serial;
        try {
            serial = Build.getSerial();
        } catch (SecurityException | UnsupportedOperationException e) {
            serial = Build.SERIAL;
        }
        if (serial == null || Build.UNKNOWN.equals(serial)) {
            return "";
        }
        return serial;
    }
}
