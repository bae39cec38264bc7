/*
 * Assembles a little-endian int from four bytes at an offset; for example, bytes 01 00 00 00 give
 * 1.
 */
package unnamed;

public abstract class ByteReader {
    public static int readIntLittleEndian(byte[] bArr, int i) {
        int i2 = i + 1;
        i = ((bArr[i] & 255) | ((bArr[i2] & 255) << 8)) | ((bArr[i2 + 1] & 255) << 16);
        return ((bArr[i2 + 2] & 255) << 24) | i;
    }
}
