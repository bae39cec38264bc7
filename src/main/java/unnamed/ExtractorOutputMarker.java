package unnamed;

/**
 * Marker interface.
 */
public interface ExtractorOutputMarker {
}
