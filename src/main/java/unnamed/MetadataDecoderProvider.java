package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.metadata.scte35.SpliceInfoDecoder;
import com.google.android.exoplayer2.util.MimeTypes;

/**
 * Creates the metadata decoder for a format.
 */
public interface MetadataDecoderProvider {

    /**
     * Decoders for event messages (EventMessageDecoder), ID3 and SCTE-35 splice info (the player
     * library's decoders).
     */
    MetadataDecoderProvider DEFAULT = new MetadataDecoderProvider() {

        @Override
        public boolean supportsFormat(Format format) {
            String mimeType = format.sampleMimeType;
            return MimeTypes.APPLICATION_ID3.equals(mimeType)
                    || MimeTypes.APPLICATION_EMSG.equals(mimeType)
                    || MimeTypes.APPLICATION_SCTE35.equals(mimeType);
        }

        @Override
        public MetadataParser createDecoder(Format format) {
            String mimeType = format.sampleMimeType;
            if (MimeTypes.APPLICATION_EMSG.equals(mimeType)) {
                return new EventMessageDecoder();
            }
            final com.google.android.exoplayer2.metadata.MetadataDecoder decoder;
            if (MimeTypes.APPLICATION_ID3.equals(mimeType)) {
                decoder = new Id3Decoder();
            } else if (MimeTypes.APPLICATION_SCTE35.equals(mimeType)) {
                decoder = new SpliceInfoDecoder();
            } else {
                throw new IllegalArgumentException("Attempted to create decoder for unsupported format");
            }
            return new MetadataParser() {
                @Override
                public com.google.android.exoplayer2.metadata.Metadata decode(MetadataBuffer inputBuffer) {
                    // The library decoders read their own buffer type: the sample is copied into one.
                    MetadataInputBuffer copy = new MetadataInputBuffer();
                    int size = inputBuffer.data == null ? 0 : inputBuffer.data.limit();
                    copy.ensureSpaceForWrite(size);
                    if (size > 0) {
                        copy.data.put(inputBuffer.data.duplicate());
                    }
                    copy.timeUs = inputBuffer.timeUs;
                    copy.subsampleOffsetUs = inputBuffer.subsampleOffsetUs;
                    copy.flip();
                    return decoder.decode(copy);
                }
            };
        }
    };

    boolean supportsFormat(Format format);

    MetadataParser createDecoder(Format format);
}
