package unnamed;

/**
 * Whether target pages' certificates are checked before a view is dispatched to them. The check
 * is on unless the host app turned it off with {@link #setPolicy}.
 */
public final class SslPolicy {
    private static volatile CertValidator policy = new CertValidator();

    private SslPolicy() {
    }

    /**
     * @return the validator to use, or null when pages are not checked
     */
    public static CertValidator getPolicy() {
        return policy;
    }
}
