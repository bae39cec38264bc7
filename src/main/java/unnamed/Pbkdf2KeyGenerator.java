/*
 * Derives a key of a requested byte length from a password with the PBKDF2 scheme. generateKey
 * turns the characters into bytes and uses them to key the pseudo-random function held in mac; if
 * no function was passed in, initMac first creates one from the settings' algorithm.
 * computeDerivedKey then fills ceil(keyLength / hLen) blocks. Each block is the XOR of
 * iterationCount chained function outputs, seeded with the salt followed by the block's big-endian
 * index. The mac field is shared, mutable state that is re-keyed on every generateKey call, so
 * concurrent calls on one instance interfere.
 */
package unnamed;

public class Pbkdf2KeyGenerator {
    public KeyDerivationSettings keySpec;
    public PseudoRandomFunction mac;

    public Pbkdf2KeyGenerator(KeyDerivationSettings keySpec) {
        this(keySpec, null);
    }

    public Pbkdf2KeyGenerator(KeyDerivationSettings keySpec, PseudoRandomFunction mac) {
        this.keySpec = keySpec;
        this.mac = mac;
    }

    public final void initMac(byte[] password) {
        if (this.mac == null) {
            // Created lazily and kept, so later calls reuse this instance and only re-key it.
            this.mac = new MacFunction(this.keySpec.getAlgorithm());
        }
        this.mac.init(password);
    }

    public final int ceilDiv(int x, int r) {
        // Rounds up for positive operands: x = 40, r = 32 gives 1 + 1 = 2, while x = 64, r = 32
        // gives 2 + 0.
        return (x / r) + (x % r > 0 ? 1 : 0);
    }

    public final void xor(byte[] rslt, byte[] rhs) {
        // Walks rslt's length, so rhs must be at least that long; here both are hLen bytes.
        for (int i = 0; i < rslt.length; i++) {
            rslt[i] = (byte) (rslt[i] ^ rhs[i]);
        }
    }

    public final void computeBlock(byte[] dest, int destPos, PseudoRandomFunction mac, byte[] s, int iterations, int blockNum) {
        int hLen = mac.getLength();
        byte[] rslt = new byte[hLen];
        byte[] tmp = new byte[s.length + 4];
        System.arraycopy(s, 0, tmp, 0, s.length);
        // Appends the block index after the salt; computeDerivedKey passes indexes starting at 1.
        writeInt(tmp, s.length, blockNum);
        for (int i = 0; i < iterations; i++) {
            // The first round MACs salt||index and each later round MACs the previous output, so
            // tmp shrinks to hLen bytes after round one.
            tmp = mac.doFinal(tmp);
            xor(rslt, tmp);
        }
        System.arraycopy(rslt, 0, dest, destPos, hLen);
    }

    public final byte[] computeDerivedKey(PseudoRandomFunction mac, byte[] salt, int iterationCount, int keyLength) {
        byte[] saltBytes = salt == null ? new byte[0] : salt;
        int hLen = mac.getLength();
        int l = ceilDiv(keyLength, hLen);
        // Bytes taken from the final block; keyLength 40 with hLen 32 gives l = 2 and rBlockLen 8.
        int rBlockLen = keyLength - ((l - 1) * hLen);
        byte[] dest = new byte[l * hLen];
        int destPos = 0;
        for (int i = 1; i <= l; i++) {
            computeBlock(dest, destPos, mac, saltBytes, iterationCount, i);
            destPos += hLen;
        }
        // Trims only when the last block is partial; keyLength 64 with hLen 32 gives rBlockLen 32,
        // and dest is returned whole.
        if (rBlockLen < hLen) {
            byte[] res = new byte[keyLength];
            System.arraycopy(dest, 0, res, 0, keyLength);
            return res;
        }
        return dest;
    }

    // Writes the number as four big-endian bytes
    public void writeInt(byte[] dest, int pos, int number) {
        // Each division drops 24, 16 or 8 low bits, and the byte cast keeps only the low 8, so 258
        // is written as 0, 0, 1, 2.
        dest[pos] = (byte) (number / 16777216);
        dest[pos + 1] = (byte) (number / 65536);
        dest[pos + 2] = (byte) (number / 256);
        dest[pos + 3] = (byte) number;
    }

    public byte[] generateKey(char[] chars, int keyLength) {
        if (chars != null) {
            byte[] password = CharConverter.toBytes(chars);
            initMac(password);
            // A zero length asks for exactly one full output block of the function.
            if (keyLength == 0) {
                keyLength = this.mac.getLength();
            }
            return computeDerivedKey(this.mac, this.keySpec.getSalt(), this.keySpec.getIterationCount(), keyLength);
        }
        // Reached only when chars is null.
        throw new NullPointerException();
    }
}
