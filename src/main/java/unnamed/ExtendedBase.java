/*
 * Subclass of OggStreamBase adding no members of its own.
 */
package unnamed;

public class ExtendedBase extends OggStreamBase {
}
