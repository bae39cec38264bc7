package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * Maps a content URI of the common file provider to the file it shares.
 */
public interface FileResolver {

    /**
     * The shared file, or null when the URI names none.
     */
    File getFileForUri(Uri uri);
}
