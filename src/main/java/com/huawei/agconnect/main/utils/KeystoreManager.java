/*
 * Manages one asymmetric key entry in the Android Keystore under MASTER_ASYM_KEY_ALIAS.
 * getInstance hands out one shared instance. generateMasterKeys checks whether the alias exists
 * and, only when it is missing on API level 23 or later, passes the alias to KeyStoreHelper.apply.
 * getPublicKey reads that entry and returns its certificate's public key Base64-encoded, or null;
 * getSignatureData passes a challenge string to KeyStoreHelper.apply under the same alias.
 * Keystore errors are logged, not thrown.
 */
package com.huawei.agconnect.main.utils;

import android.os.Build;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import unnamed.AppLogger2;
import unnamed.Base64Utils;
import unnamed.KeyStoreHelper;

/**
 * Key store manager
 */
public class KeystoreManager {
    /**
     * Log tag
     */
    public static final String TAG = "KeystoreManager";

    /**
     * Asymmetric master key alias
     */
    public static final String MASTER_ASYM_KEY_ALIAS = "ASYMMETRIC_MASTER_KEY";

    /**
     * Master key principal name
     */
    public static final String PRINCIPAL_NAME = "CN=MASTER_KEY, O=Android Authority";

    /**
     * Key store type
     */
    public static final String KEY_STORE = "AndroidKeyStore";

    /**
     * Guards the lazy creation of keystoreManager in getInstance.
     */
    public static final Object LOCK = new Object();


    public static KeystoreManager keystoreManager;

    /**
     * Get instance
     *
     * @return KeystoreManager
     */
    public static KeystoreManager getInstance() {
        // The null check and the assignment both run under LOCK, so concurrent first calls create
        // only one instance.
        synchronized (LOCK) {
            if (keystoreManager == null) {
                keystoreManager = new KeystoreManager();
            }
            return keystoreManager;
        }
    }

    /**
     * Generate master keys
     */
    public void generateMasterKeys() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            // A KeyStore must be loaded before containsAlias or getEntry may be called. The
            // Android Keystore takes no load parameters, hence null.
            keyStore.load(null);
            if (!keyStore.containsAlias(MASTER_ASYM_KEY_ALIAS)) {
                // Below API level 23 the method returns without acting, so getPublicKey finds an
                // entry only if one already exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AppLogger2.i(TAG, "Current version no need key store");
                    return;
                }
                KeyStoreHelper.apply(MASTER_ASYM_KEY_ALIAS, MASTER_ASYM_KEY_ALIAS);
            }
        } catch (KeyStoreException e) {
            AppLogger2.e(TAG, "meet KeyStoreException.");
        } catch (CertificateException e) {
            AppLogger2.e(TAG, "meet CertificateException.");
        } catch (IOException e) {
            AppLogger2.e(TAG, "meet IOException.");
        } catch (NoSuchAlgorithmException e) {
            AppLogger2.e(TAG, "meet NoSuchAlgorithmException.");
        }
    }

    /**
     * Get master public key
     *
     * @return master public key
     */
    public String getPublicKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            // No protection parameter is passed. A missing alias gives null, which fails the
            // instanceof check, so getPublicKey returns null as it does for any other entry type.
            KeyStore.Entry entry = keyStore.getEntry(MASTER_ASYM_KEY_ALIAS, null);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return Base64Utils.encode(((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey()
                    .getEncoded(), 0);
            }
        } catch (KeyStoreException e) {
            AppLogger2.e(TAG, "meet KeyStoreException.");
        } catch (CertificateException e) {
            AppLogger2.e(TAG, "meet CertificateException.");
        } catch (IOException e) {
            AppLogger2.e(TAG, "meet IOException.");
        } catch (NoSuchAlgorithmException e) {
            AppLogger2.e(TAG, "meet NoSuchAlgorithmException.");
        } catch (UnrecoverableKeyException e) {
            AppLogger2.e(TAG, "meet UnrecoverableKeyException.");
        } catch (UnrecoverableEntryException e) {
            AppLogger2.e(TAG, "meet UnrecoverableEntryException.");
        }
        return null;
    }

    /**
     * Get signature data
     *
     * @param challenge challenge
     * @return signature data
     */
    public String getSignatureData(String challenge) {
        return KeyStoreHelper.apply(MASTER_ASYM_KEY_ALIAS, challenge);
    }
}
