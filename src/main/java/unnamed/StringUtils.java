package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * String helpers shared across the app; the null-or-empty checks come from StringUtils2.
 */
public class StringUtils extends StringUtils2 {

    private static final String TAG = "StringUtils";

    /**
     * Short form of {@link #isEmpty}.
     */
    public static boolean e(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return equals(a, b);
    }

    /**
     * True when the text looks like a JSON object: after trimming it starts with '{' and ends with
     * '}'.
     */
    public static boolean f(String str) {
        if (str == null) {
            return false;
        }
        String trimmed = str.trim();
        return trimmed.length() >= 2 && trimmed.startsWith("{") && trimmed.endsWith("}");
    }

    /**
     * Runs of white space (line breaks included) become one space; leading and trailing space goes.
     */
    public static String normalize(String str) {
        if (str == null) {
            return null;
        }
        return str.replaceAll("\\s+", " ").trim();
    }

    /**
     * Text fit to be put into a message: null becomes "", surrounding white space goes.
     */
    public static String sanitize(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * Button-label form of the text: upper case in the default locale.
     */
    public static String wrapForDisplay(String str) {
        return str == null ? null : str.toUpperCase(Locale.getDefault());
    }

    /**
     * UTF-8 URL encoding; null gives "".
     */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "urlEncode failed: " + e.getMessage());
            return value;
        }
    }

    /**
     * Reads a string extra, giving null when the intent is null or its extras cannot be read (a
     * malformed parcel from another app).
     */
    public static String getIntentExtra(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getStringExtra(key);
        } catch (RuntimeException e) {
            Log.e(TAG, "getIntentExtra failed: " + e.getClass().getSimpleName());
            return null;
        }
    }
}
