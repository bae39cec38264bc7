package unnamed;

import android.os.Bundle;

/**
 * The message of a call to an exported server call: its method name and arguments.
 */
public class CallMessage {
    public String method;
    public Bundle args = new Bundle();

    public CallMessage() {
    }
}
