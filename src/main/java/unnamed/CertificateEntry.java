package unnamed;

/**
 * A certificate given by its bytes.
 */
public class CertificateEntry extends CertificateHolder {

    private final byte[] bytes;

    public CertificateEntry(byte[] bytes) {
        super(bytes);
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}
