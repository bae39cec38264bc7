/*
 * Reports a failed operation as an event with id prefix plus "018", carrying the handler's message
 * and detail for the exception.
 */
package unnamed;

/**
 * Error report for operation
 */
public class OperationErrorReporter extends BaseReportEvent {

    /**
     * Report error
     */
    public static void report(Exception ex, Object op) {
        ErrorInfoProvider handler = HandlerFactory.createHandler(OperationErrorReporter.class);
        // A null operation is sent as an empty string.
        String url = (op == null) ? "" : op.toString();
        // Without a handler the event is dropped and only a log line is written.
        if (handler == null) {
            Logger2.log("OperationApi", "dataHandler is null.");
        } else {
            EventReporter.report(handler, handler.getErrorMessage(ex), handler.getErrorDetail(ex), url);
        }
    }

    @Override
    public String[] getReportKeys() {
        return new String[]{"error_code", "error_desc", "url"};
    }

    @Override
    public String getEventId() {
        return ServiceConstants.getEventPrefix() + "018";
    }
}
