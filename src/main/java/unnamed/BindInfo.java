package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Who binds to a service: the package name carried in the bind intent's extras under
 * {@link #getDescriptor()}.
 */
public class BindInfo {
    private static final String DESCRIPTOR = "unnamed.BindInfo";
    private static final String KEY_PACKAGE_NAME = "packageName";

    public String packageName;

    public static String getDescriptor() {
        return DESCRIPTOR;
    }

    /** Reads the bind info from the bundle; an absent bundle gives an empty one. */
    public static BindInfo from(@Nullable Bundle bundle) {
        BindInfo info = new BindInfo();
        if (bundle != null) {
            info.packageName = bundle.getString(KEY_PACKAGE_NAME);
        }
        return info;
    }
}
