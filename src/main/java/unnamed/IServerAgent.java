package unnamed;

/**
 * The ServerReqKit module's request service: it sends a request on the shared request pool and
 * answers through the callback.
 */
public class IServerAgent {
}
