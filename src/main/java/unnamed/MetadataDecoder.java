package unnamed;

/**
 * A metadata decoder for one metadata format, as created by MetadataDecoderProvider.
 */
public interface MetadataDecoder extends MetadataParser {
}
