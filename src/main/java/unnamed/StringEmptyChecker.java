package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * String checks of the web view and request code: the StringUtils checks plus a JSON test.
 */
public class StringEmptyChecker extends StringUtils {

    /**
     * True when the text parses as a JSON object or array.
     */
    public static boolean isJsonString(String str) {
        if (isBlank(str)) {
            return false;
        }
        String trimmed = str.trim();
        try {
            if (trimmed.startsWith("{")) {
                new JSONObject(trimmed);
                return true;
            }
            if (trimmed.startsWith("[")) {
                new JSONArray(trimmed);
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }
}
