package unnamed;

/**
 * The buffer a metadata renderer reads each sample into before handing it to its decoder.
 */
public class MetadataSampleBuffer extends MetadataBuffer {

    public MetadataSampleBuffer() {
        super();
    }
}
