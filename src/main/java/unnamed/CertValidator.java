package unnamed;

import java.io.IOException;
import java.net.URL;
import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;

/**
 * Checks that a URL's server presents a certificate chain the platform trusts, by opening a TLS
 * connection on the shared pool. Plain http URLs have no certificate and fail the check.
 */
public class CertValidator {
    private static final String TAG = "CertValidator";
    private static final int TIMEOUT_MS = 10000;

    public void validate(final String url, final CertValidateCallback callback) {
        ThreadPools.executor.execute(() -> {
            boolean valid = false;
            String msg;
            HttpsURLConnection connection = null;
            try {
                URL target = new URL(url);
                if (!"https".equalsIgnoreCase(target.getProtocol())) {
                    msg = "not an https url";
                } else {
                    connection = (HttpsURLConnection) target.openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod("HEAD");
                    connection.connect();
                    Certificate[] chain = connection.getServerCertificates();
                    valid = chain != null && chain.length > 0;
                    msg = valid ? "" : "no server certificate";
                }
            } catch (IOException | RuntimeException e) {
                msg = String.valueOf(e.getMessage());
                LogUtil.w(TAG, "certificate check failed");
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            callback.onCertValidate(valid, msg);
        });
    }
}
