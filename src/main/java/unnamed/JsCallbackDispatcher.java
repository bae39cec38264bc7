package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes the result of an operation a page started (for example picking images through the
 * transfer activity) back to the JavaScript callback that asked for it, by its callback id. A
 * callback receives one result and is then forgotten.
 */
public final class JsCallbackDispatcher {
    private static final String TAG = "JsCallbackDispatcher";

    private static final JsCallbackDispatcher INSTANCE = new JsCallbackDispatcher();

    private final Map<String, JsCallback> callbacks = new HashMap<>();

    private JsCallbackDispatcher() {
    }

    public static JsCallbackDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Receives one result: the operation type (1000 for choosing files), the activity result code
     * and the data (the selected media, or null when nothing was selected).
     */
    public interface JsCallback {
        void onResult(int type, int resultCode, List<?> data);
    }

    public void dispatch(int type, int resultCode, String callbackId, List<?> data) {
        JsCallback callback;
        synchronized (this) {
            callback = callbackId == null ? null : callbacks.remove(callbackId);
        }
        if (callback == null) {
            WebViewLogger.instance.w(TAG, "no callback for id " + callbackId + ", type " + type);
            return;
        }
        callback.onResult(type, resultCode, data);
    }
}
