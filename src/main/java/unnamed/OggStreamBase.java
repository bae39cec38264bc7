/*
 * Concrete subclass of BaseExtractor that adds no members of its own.
 */
package unnamed;

public class OggStreamBase extends BaseExtractor {
}
