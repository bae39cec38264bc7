package unnamed;

/**
 * Tells whether an optional class is on the class path.
 */
public final class ClassChecker {

    private ClassChecker() {
    }

    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className, false, ClassChecker.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
