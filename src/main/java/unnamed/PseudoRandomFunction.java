package unnamed;

/**
 * The keyed function PBKDF2 iterates: keyed once with the password, then applied to each round's
 * input.
 */
public interface PseudoRandomFunction {

    void init(byte[] key);

    /**
     * The length of one output in bytes.
     */
    int getLength();

    byte[] doFinal(byte[] input);
}
