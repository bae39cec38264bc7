package unnamed;

/**
 * An event reported to analytics: its id and keys come from the subclass, the message, detail
 * and parameters are built as for every {@link BaseEventHandler}.
 */
public abstract class BaseReportEvent extends BaseEventHandler {
}
