/*
 * Builds the HTTPS pieces a network client needs: a hostname verifier, an SSL socket factory and
 * an X.509 trust manager. The factory and the trust manager are built from the context held by
 * BaseApplication. Each checked exception the providers raise is logged under the tag
 * SafeHttpsSetting. It is then rethrown as AgcAppSecurityException, with the exception's simple
 * class name as message and the original as cause, so callers handle one exception type.
 */
package unnamed;

import com.huawei.common.base.BaseApplication;
import com.huawei.common.network.base.AgcAppSecurityException;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsSecurityConfig {
    public HostnameVerifier createHostnameVerifier() {
        // A new verifier is created on every call.
        return new AppHostnameVerifier();
    }

    public SSLSocketFactory createSslSocketFactory() throws AgcAppSecurityException {
        SSLSocketFactory sSLSocketFactory;
        try {
            // The context comes from BaseApplication, not from the caller.
            sSLSocketFactory = AppSslSocketFactoryProvider.getSslSocketFactory(BaseApplication.getContext());
        } catch (KeyManagementException e) {
            AppLogger.logError("SafeHttpsSetting", "getSslSocketFactory KeyManagementException error");
            throw new AgcAppSecurityException("KeyManagementException", e);
        } catch (NoSuchAlgorithmException e2) {
            AppLogger.logError("SafeHttpsSetting", "getSslSocketFactory NoSuchAlgorithmException error");
            throw new AgcAppSecurityException("NoSuchAlgorithmException", e2);
        } catch (KeyStoreException e3) {
            AppLogger.logError("SafeHttpsSetting", "getSslSocketFactory KeyStoreException error");
            throw new AgcAppSecurityException("KeyStoreException", e3);
        } catch (IOException e4) {
            AppLogger.logError("SafeHttpsSetting", "getSslSocketFactory IOException error");
            throw new AgcAppSecurityException("IOException", e4);
        } catch (CertificateException e5) {
            AppLogger.logError("SafeHttpsSetting", "getSslSocketFactory CertificateException error");
            throw new AgcAppSecurityException("CertificateException", e5);
        } catch (IllegalAccessException e6) {
            AppLogger.logError("SafeHttpsSetting", "getSslSocketFactory IllegalAccessException error");
            throw new AgcAppSecurityException("IllegalAccessException", e6);
        }
        return sSLSocketFactory;
    }

    public X509TrustManager createTrustManager() throws AgcAppSecurityException {
        X509TrustManager x509TrustManager;
        try {
            x509TrustManager = AppTrustManagerProvider.getX509TrustManager(BaseApplication.getContext());
        } catch (IOException e) {
            AppLogger.logError("SafeHttpsSetting", "getX509TrustManager IOException error");
            throw new AgcAppSecurityException("IOException", e);
        } catch (NoSuchAlgorithmException e2) {
            AppLogger.logError("SafeHttpsSetting", "getX509TrustManager NoSuchAlgorithmException error");
            throw new AgcAppSecurityException("NoSuchAlgorithmException", e2);
        } catch (CertificateException e3) {
            AppLogger.logError("SafeHttpsSetting", "getX509TrustManager CertificateException error");
            throw new AgcAppSecurityException("CertificateException", e3);
        } catch (KeyStoreException e4) {
            AppLogger.logError("SafeHttpsSetting", "getX509TrustManager KeyStoreException error");
            throw new AgcAppSecurityException("KeyStoreException", e4);
        }
        return x509TrustManager;
    }
}
