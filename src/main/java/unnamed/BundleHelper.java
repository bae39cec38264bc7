package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Null-safe access to a Bundle: a missing bundle reads as empty, and a bundle whose content can't
 * be unparcelled (from another app) gives the defaults instead of throwing.
 */
public class BundleHelper {

    private static final String TAG = "BundleHelper";

    private final Bundle bundle;

    public BundleHelper() {
        this(null);
    }

    public BundleHelper(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Bundle toBundle() {
        return bundle;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String def) {
        try {
            return bundle.getString(key, def);
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "getString failed: " + e.getClass().getSimpleName());
            return def;
        }
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        try {
            return bundle.getInt(key, def);
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "getInt failed: " + e.getClass().getSimpleName());
            return def;
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        try {
            return bundle.getBoolean(key, def);
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "getBoolean failed: " + e.getClass().getSimpleName());
            return def;
        }
    }

    /**
     * The value under key as the caller's type: a Parcelable or, as VersionInfoActivity reads it, a
     * Serializable bean.
     */
    @SuppressWarnings({"deprecation", "unchecked"})
    public <T> T getParcelable(String key) {
        try {
            return (T) bundle.get(key);
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "getParcelable failed: " + e.getClass().getSimpleName());
            return null;
        }
    }

    public BundleHelper put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleHelper put(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleHelper put(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleHelper putInt(String key, int value) {
        return put(key, value);
    }
}
