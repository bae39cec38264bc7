package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

/**
 * Signs data with the app's master key pair in the Android keystore (EC P-256, SHA256withECDSA),
 * creating the pair under the alias on first use. The signature comes back in Base64 (no wrap);
 * any failure, such as a missing keystore, gives "".
 */
public final class KeyStoreHelper {

    private static final String TAG = "KeyStoreHelper";

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private KeyStoreHelper() {
    }

    public static String apply(String alias, String data) {
        if (TextUtils.isEmpty(alias) || data == null) {
            return "";
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            if (!keyStore.containsAlias(alias)) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC,
                        ANDROID_KEY_STORE);
                generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                        .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .build());
                generator.generateKeyPair();
            }
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(privateKey);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            AppLogger2.error(TAG, "sign with master key failed: ", e.getClass().getSimpleName());
            return "";
        }
    }
}
