package unnamed;

/**
 * Result of a certificate check of a URL's server.
 */
public interface CertValidateCallback {
    /**
     * @param isValid true when the server's certificate chain is trusted
     * @param msg     the reason of a failure, "" on success
     */
    void onCertValidate(boolean isValid, String msg);
}
