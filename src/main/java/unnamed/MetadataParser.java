package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Decodes the metadata in a sample buffer.
 */
public interface MetadataParser {

    /**
     * The metadata of the sample, or null when it holds none that is understood.
     */
    @Nullable
    Metadata decode(MetadataBuffer inputBuffer);
}
