package unnamed;

import java.util.Locale;

/**
 * Formats a size in bytes for display: "512 B", "1.50 KB", "12.34 MB", "1.02 GB".
 */
public final class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private SizeFormatter() {
    }

    public static String format(long bytes) {
        if (bytes < 1024L) {
            return Math.max(0L, bytes) + " " + UNITS[0];
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024d && unit < UNITS.length - 1) {
            value /= 1024d;
            unit++;
        }
        return String.format(Locale.ENGLISH, "%.2f %s", value, UNITS[unit]);
    }
}
