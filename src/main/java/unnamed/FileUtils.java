package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * Closes the stream, logging instead of throwing when closing fails; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LogUtil.w(TAG, "close failed: " + e.getMessage());
        }
    }

    /**
     * Deletes a file, or a directory with everything in it. True when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        boolean deleted = file.delete();
        if (!deleted) {
            LogUtil.w(TAG, "delete failed: " + file.getName());
        }
        return deleted;
    }

    /**
     * The extension after the last dot of the file name, lower-case, without the dot; "" when
     * there is none.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        int dot = path.lastIndexOf('.');
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
    }
}
