package unnamed;

import androidx.annotation.Nullable;

/**
 * Checks on MIME types.
 */
public final class MimeTypeUtil {

    private MimeTypeUtil() {
    }

    /**
     * Whether the type is a text type ("text/..." or one of the text application types).
     */
    public static boolean isText(@Nullable String mimeType) {
        return com.google.android.exoplayer2.util.MimeTypes.isText(mimeType);
    }
}
