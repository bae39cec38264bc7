package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks that a server's certificate names the host connected to, as the platform's default
 * verifier does.
 */
public class AppHostnameVerifier implements HostnameVerifier {

    private final HostnameVerifier delegate = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return hostname != null && delegate.verify(hostname, session);
    }
}
