package unnamed;

import com.google.android.exoplayer2.metadata.MetadataOutput;

/**
 * Receives the metadata a MetadataRenderer emits (onMetadata), in the player library's form.
 */
public interface MetadataListener extends MetadataOutput {
}
