package unnamed;

/**
 * The settings of a PBKDF2 key derivation: the mac algorithm, the salt and the number of rounds.
 */
public class KeyDerivationSettings {
    private final String algorithm;
    private final byte[] salt;
    private final int iterationCount;

    public KeyDerivationSettings(String algorithm, byte[] salt, int iterationCount) {
        this.algorithm = algorithm;
        this.salt = salt == null ? new byte[0] : salt.clone();
        this.iterationCount = iterationCount;
    }

    /** The mac algorithm, e.g. "HmacSHA256". */
    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getSalt() {
        return salt.clone();
    }

    public int getIterationCount() {
        return iterationCount;
    }
}
