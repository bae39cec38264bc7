package unnamed;

import java.util.Locale;

/**
 * The shared string helpers (StringUtils) plus the normal form of short codes such as file
 * extensions.
 */
public class StringUtil extends StringUtils {

    /**
     * The text trimmed and in lower case; null gives "".
     */
    public static String normalize(String str) {
        return str == null ? "" : str.trim().toLowerCase(Locale.ROOT);
    }
}
