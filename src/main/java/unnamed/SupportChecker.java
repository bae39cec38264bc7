package unnamed;

public interface SupportChecker {
    /**
     * Returns the mode as an int, not a SupportMode value.
     */
    int getSupportMode();

    public enum SupportMode {
        MODE_SUPPORT_UNKNOWN,
        MODE_NOT_SUPPORT_GEMINI,
        MODE_SUPPORT_HW_GEMINI,
        MODE_SUPPORT_MTK_GEMINI
    }
}
