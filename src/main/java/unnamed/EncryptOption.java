package unnamed;

/**
 * How a value is kept in the secure preferences: type 0 stores it as given, any other type
 * stores it encrypted through {@link KeyManager} and records the type beside the value.
 */
public class EncryptOption {

    private final int encryptType;

    public EncryptOption(int encryptType) {
        this.encryptType = encryptType;
    }

    public int getEncryptType() {
        return encryptType;
    }
}
