/*
 * Builds a comma-joined list of the device's shared library names and keeps it in a static field.
 * getLibrariesString computes it through getLibraryList only while the field is still null.
 * getLibraryList asks PackageManager for the libraries and passes each name through
 * LibraryNameUtils.format.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.SharedLibraryInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DeviceUserLibUtils {
    public static String cachedLibraries;

    /**
     * 获取手机共享库信息
     *
     * @param context
     * @return String 共享库信息
     */
    public static String getLibrariesString(@NonNull Context context) {
        // Only a non-empty result is stored, so on a device with no libraries every call queries
        // again and returns null.
        if (cachedLibraries == null) {
            List<String> sharedLibraryNames = getLibraryList(context);
            if (!sharedLibraryNames.isEmpty()) {
                cachedLibraries = StringJoinUtils.join(sharedLibraryNames, ",");
            }
        }
        return cachedLibraries;
    }

    /**
     * 获取共享库列表
     *
     * @param context
     * @return List<String> 共享库列表
     */
    @NonNull
    public static List<String> getLibraryList(@NonNull Context context) {
        List<String> sharedLibraryNames = new ArrayList<>();
        // getSharedLibraries is only available from Android O, so older versions get an empty
        // list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return sharedLibraryNames;
            }
            try {
                List<SharedLibraryInfo> libraries = packageManager.getSharedLibraries(
                    PackageManager.GET_SHARED_LIBRARY_FILES);

                for (SharedLibraryInfo info : libraries) {
                    // Entries with a null name are skipped.
                    if (info.getName() != null) {
                        sharedLibraryNames.add(LibraryNameUtils.format(info.getName()));
                    }
                }
            } catch (Exception e) {
                // Any failure is logged, and the names gathered before it are still returned.
                LogUtil.warn("DeviceUserLibUtils", "catch a exception when get shared lib:" + e.toString());
            }
        }
        return sharedLibraryNames;
    }
}
