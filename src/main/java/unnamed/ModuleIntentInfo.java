package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * The module an activity's user interface comes from, as its starting intent names it: the
 * module's package and whether the module runs outside this app (then it brings no context here).
 */
public final class ModuleIntentInfo {
    private static final String TAG = "ModuleIntentInfo";

    /**
     * The package of the module whose user interface the activity shows.
     */
    public static final String EXTRA_MODULE_PACKAGE = "module_package";

    /**
     * True when the module is installed as a separate application.
     */
    public static final String EXTRA_EXTERNAL_MODULE = "module_external";

    private final String packageName;

    private final boolean externalModule;

    private ModuleIntentInfo(String packageName, boolean externalModule) {
        this.packageName = packageName;
        this.externalModule = externalModule;
    }

    /**
     * The module the intent names, or null when it names none.
     */
    @Nullable
    public static ModuleIntentInfo from(@Nullable Intent intent) {
        if (intent == null) {
            return null;
        }
        String packageName;
        boolean external;
        try {
            packageName = intent.getStringExtra(EXTRA_MODULE_PACKAGE);
            external = intent.getBooleanExtra(EXTRA_EXTERNAL_MODULE, false);
        } catch (RuntimeException e) {
            // a foreign parcelable in the extras cannot be read here
            LogUtil.w(TAG, "read module extras failed: " + e.getClass().getSimpleName());
            return null;
        }
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return new ModuleIntentInfo(packageName, external);
    }

    public boolean isExternalModule() {
        return externalModule;
    }

    /**
     * The context of the module's package (the app's own for a module packed into the app), or
     * null when the package cannot be opened.
     */
    @Nullable
    public Context getTargetContext() {
        Context context = ApplicationWrapper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        if (packageName.equals(context.getPackageName())) {
            return context;
        }
        try {
            return SplitConfigUtils.createPackageContext(context, packageName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w(TAG, "module package not found: " + packageName);
            return null;
        }
    }
}
