package unnamed;

import java.io.File;

/**
 * A directory the app stores its files in.
 */
public final class StoragePath {

    private final File dir;

    public StoragePath(File dir) {
        this.dir = dir;
    }

    /**
     * The directory's absolute path.
     */
    public String getPath() {
        return dir.getAbsolutePath();
    }
}
