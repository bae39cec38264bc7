package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One cached response body on disk, as UTF-8 text. The file's modification time is the time the
 * entry was written.
 */
public class CacheFile {

    private static final String TAG = "CacheFile";

    public final File file;

    public CacheFile(String path) {
        this.file = new File(path);
    }

    /**
     * When the entry was written, in milliseconds; 0 when there is none.
     */
    public long getTimestamp() {
        return file.exists() ? file.lastModified() : 0L;
    }

    /**
     * The cached text, or null when there is no entry or it can't be read.
     */
    public Object read() {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            ServerReqKitLog.LOG.e(TAG, "read cache failed");
            return null;
        }
    }

    /**
     * Replaces the entry with the text; false on failure.
     */
    public boolean write(String data) {
        if (data == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            ServerReqKitLog.LOG.e(TAG, "mkdirs failed");
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            file.setLastModified(System.currentTimeMillis());
            return true;
        } catch (IOException e) {
            ServerReqKitLog.LOG.e(TAG, "write cache failed");
            return false;
        }
    }
}
