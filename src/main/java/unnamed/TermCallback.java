package unnamed;

/**
 * Told the outcome of a local terms check (see ProtocolComponentImpl.checkOnLineTerm).
 */
public interface TermCallback {
}
