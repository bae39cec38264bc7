package unnamed;

/**
 * Told the outcome of an online terms check (see ProtocolComponentImpl.checkOnLineTerm).
 */
public interface OnlineTermCallback {
}
