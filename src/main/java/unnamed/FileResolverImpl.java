package unnamed;

import android.content.Context;
import android.net.Uri;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Resolves URIs of the form content://authority/ROOT/relative/path, where ROOT is "files", "cache"
 * or "external" (the app's files, cache and external files directories). A path that leaves its
 * root (for example through "..") resolves to nothing.
 */
public class FileResolverImpl implements FileResolver {

    public static final String ROOT_FILES = "files";
    public static final String ROOT_CACHE = "cache";
    public static final String ROOT_EXTERNAL = "external";

    private static final String TAG = "FileResolverImpl";

    @Override
    public File getFileForUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.size() < 2) {
            return null;
        }
        File root = getRoot(segments.get(0));
        if (root == null) {
            return null;
        }
        String relative = uri.getPath().substring(segments.get(0).length() + 1);
        try {
            File rootDir = root.getCanonicalFile();
            File file = new File(rootDir, relative).getCanonicalFile();
            if (!file.getPath().startsWith(rootDir.getPath() + File.separator)) {
                DataStorageLog.LOG.error(TAG, "path outside its root");
                return null;
            }
            return file;
        } catch (IOException e) {
            DataStorageLog.LOG.error(TAG, "can not resolve file");
            return null;
        }
    }

    public File getRoot(String name) {
        ApplicationWrapper wrapper = ApplicationWrapper.getInstance();
        Context context = wrapper == null ? null : wrapper.getContext();
        if (context == null) {
            return null;
        }
        if (ROOT_FILES.equals(name)) {
            return context.getFilesDir();
        } else if (ROOT_CACHE.equals(name)) {
            return context.getCacheDir();
        } else if (ROOT_EXTERNAL.equals(name)) {
            return context.getExternalFilesDir(null);
        }
        return null;
    }
}
