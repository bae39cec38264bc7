package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.Arrays;

/**
 * Receives the format, the sample data and the sample metadata of one track from an extractor.
 * The short call names (format, sampleData, sampleMetadata) lead to the ones an output implements.
 */
public interface TrackOutput {

    /**
     * Encryption data of a sample.
     */
    final class CryptoData {

        public final int cryptoMode;
        public final byte[] encryptionKey;
        public final int encryptedBlocks;
        public final int clearBlocks;

        public CryptoData(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
            this.cryptoMode = cryptoMode;
            this.encryptionKey = encryptionKey;
            this.encryptedBlocks = encryptedBlocks;
            this.clearBlocks = clearBlocks;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            CryptoData other = (CryptoData) obj;
            return cryptoMode == other.cryptoMode && encryptedBlocks == other.encryptedBlocks
                    && clearBlocks == other.clearBlocks && Arrays.equals(encryptionKey, other.encryptionKey);
        }

        @Override
        public int hashCode() {
            int result = cryptoMode;
            result = 31 * result + Arrays.hashCode(encryptionKey);
            result = 31 * result + encryptedBlocks;
            return 31 * result + clearBlocks;
        }
    }

    /**
     * Reads up to length bytes of sample data from input; returns the number read, or -1 at the end
     * of input when allowEndOfInput is set.
     */
    int readSampleData(ExtractorInput input, int length, boolean allowEndOfInput)
            throws IOException, InterruptedException;

    /**
     * Takes length bytes of sample data from data.
     */
    void skipSampleData(ByteReader2 data, int length);

    void setFormat(Format format);

    void outputSampleMetadata(long timeUs, int flags, int size, int offset, @Nullable CryptoData cryptoData);

    default void format(Format format) {
        setFormat(format);
    }

    default void sampleData(ByteReader2 data, int length) {
        skipSampleData(data, length);
    }

    default void sampleMetadata(long timeUs, int flags, int size, int offset, @Nullable CryptoData cryptoData) {
        outputSampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
