package unnamed;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * The socket factory of the app's https connections: TLS with the app's trust manager.
 */
public final class AppSslSocketFactoryProvider {

    private AppSslSocketFactoryProvider() {
    }

    public static SSLSocketFactory getSslSocketFactory(Context context)
        throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException, IOException,
        CertificateException, IllegalAccessException {
        if (context == null) {
            throw new IllegalAccessException("No context to build the socket factory with");
        }
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[] {AppTrustManagerProvider.getX509TrustManager(context)},
            new SecureRandom());
        return sslContext.getSocketFactory();
    }
}
