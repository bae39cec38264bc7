package unnamed;

/**
 * Provides string
 */
public interface StringProvider {
    /**
     * Return string
     *
     * @return a string
     */
    String getValue();
}
