package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A {@link PseudoRandomFunction} over a platform mac algorithm such as "HmacSHA256".
 */
public class MacFunction implements PseudoRandomFunction {

    private final String algorithm;
    private final Mac mac;

    public MacFunction(String algorithm) {
        this.algorithm = algorithm;
        try {
            this.mac = Mac.getInstance(algorithm);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("unsupported mac algorithm " + algorithm, e);
        }
    }

    @Override
    public void init(byte[] key) {
        try {
            mac.init(new SecretKeySpec(key, algorithm));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("mac init failed", e);
        }
    }

    @Override
    public int getLength() {
        return mac.getMacLength();
    }

    @Override
    public byte[] doFinal(byte[] input) {
        return mac.doFinal(input);
    }
}
