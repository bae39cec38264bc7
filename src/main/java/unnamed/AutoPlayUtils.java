package unnamed;

/**
 * Rules of the net-change dialog's auto-play flag.
 */
public final class AutoPlayUtils {

    private AutoPlayUtils() {
    }

    /**
     * Whether "continue playing" on mobile data, once confirmed in the dialog, stays confirmed for
     * the rest of the process. It does not: the confirmation holds only while the dialog's
     * onContinue runs, so every later switch to mobile data asks again.
     */
    public static boolean isContinuePlayRetained() {
        return false;
    }
}
