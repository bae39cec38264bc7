/*
 * Certificate holder built from a prepared byte array: the superclass gets a copy of its first 25
 * bytes, and getBytes returns the whole array.
 */
package unnamed;

import java.util.Arrays;

/**
 * CertificateHolder backed by a prepared bytes array
 */
public final class FixedBytesHolder extends CertificateHolder {
    public final byte[] bytes;

    public FixedBytesHolder(byte[] bytes) {
        // copyOfRange always yields 25 bytes, filling with zeros when the input is shorter.
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return bytes;
    }
}
