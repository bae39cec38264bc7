package unnamed;

/**
 * Receives the exception that ended a failed operation.
 */
public interface FailureCallback {

    /**
     * Called when an operation fails
     *
     * @param reason The reason of the failure
     */
    void onFailure(Exception reason);

}
