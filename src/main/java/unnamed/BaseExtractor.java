package unnamed;

/**
 * Root of the stream reader hierarchy (OggStreamBase and its subclasses); it carries no state.
 */
public class BaseExtractor {
}
