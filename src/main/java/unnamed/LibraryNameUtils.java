package unnamed;

/**
 * The form in which shared library names are listed: trimmed, null as "".
 */
public final class LibraryNameUtils {

    private LibraryNameUtils() {
    }

    public static String format(String name) {
        return name == null ? "" : name.trim();
    }
}
