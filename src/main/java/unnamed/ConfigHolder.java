package unnamed;

/**
 * The status of an account client operation: a status code (0 for success) and its message.
 */
public class ConfigHolder {

    public static final int SUCCESS = 0;

    private final int statusCode;

    private final String statusMessage;

    public ConfigHolder(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }
}
