package unnamed;

/**
 * Gives "" in place of null strings.
 */
public final class StringDefaults {

    private StringDefaults() {
    }

    public static String orEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String emptyIfNull(String str) {
        return orEmpty(str);
    }
}
