package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Creates the {@link CueDecoder} for a subtitle format.
 */
public interface CueDecoderProvider {

    /**
     * The default provider. The app carries no subtitle decoder of its own, so it supports no
     * format and refuses to create one.
     */
    CueDecoderProvider DEFAULT = new CueDecoderProvider() {
        @Override
        public boolean supportsFormat(Format format) {
            return false;
        }

        @Override
        public CueDecoder createDecoder(Format format) {
            throw new IllegalArgumentException(
                "Attempted to create decoder for unsupported format: " + format.sampleMimeType);
        }
    };

    boolean supportsFormat(Format format);

    /** Creates a decoder for a format for which {@link #supportsFormat} returned true. */
    CueDecoder createDecoder(Format format);
}
