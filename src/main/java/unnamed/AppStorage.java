package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.File;

/**
 * The app's storage directories.
 */
public final class AppStorage {
    private static final String TAG = "AppStorage";

    private AppStorage() {
    }

    /**
     * The app's cache directory: on external storage when it is mounted, else the internal one;
     * null before the app context is set or when neither is available.
     */
    @Nullable
    public static StoragePath getAppCachePath() {
        ApplicationWrapper wrapper = ApplicationWrapper.getInstance();
        Context context = wrapper == null ? null : wrapper.getContext();
        if (context == null) {
            LogUtil.w(TAG, "no app context");
            return null;
        }
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir == null ? null : new StoragePath(dir);
    }
}
