/*
 * Lets an activity that implements ExposedUIModule take its resources, assets, theme and context
 * from a module context named in its launching intent. The module context is resolved lazily
 * through isModuleLoaded on the first getter call. Each getter returns the caller's own value when
 * no module context exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

public class ExposedUiDelegate {
    public final Activity activity;
    public boolean initialized = false;
    public Context moduleContext;

    public ExposedUiDelegate(Activity activity) {
        this.activity = activity;
    }

    public static ExposedUiDelegate of(Activity activity) {
        if (activity instanceof ExposedUIModule) {
            return new ExposedUiDelegate(activity);
        }
        // Activities that do not implement ExposedUIModule fail here, at creation, rather than at
        // first use.
        throw new IllegalArgumentException(activity.getClass().getName() + " must implements interface ExposedUIModule.");
    }

    public boolean isModuleLoaded() {
        // A null intent skips loading without setting initialized, so the lookup is retried on the
        // next call.
        if (!this.initialized && this.activity.getIntent() != null) {
            loadModuleContext(null);
        }
        return this.moduleContext != null;
    }

    public void loadModuleContext(Bundle bundle) {
        ModuleIntentInfo from = ModuleIntentInfo.from(this.activity.getIntent());
        // Missing info or an external module leaves moduleContext null, yet initialized is still
        // set so the intent is not parsed again.
        if (!(from == null || from.isExternalModule())) {
            this.moduleContext = from.getTargetContext();
        }
        this.initialized = true;
    }

    public Resources getResources(Resources resources) {
        return isModuleLoaded() ? this.moduleContext.getResources() : resources;
    }

    public AssetManager getAssets(AssetManager assetManager) {
        return isModuleLoaded() ? this.moduleContext.getAssets() : assetManager;
    }

    public Resources.Theme getTheme(Resources.Theme theme) {
        return isModuleLoaded() ? this.moduleContext.getTheme() : theme;
    }

    public Context getContext(Context context) {
        return isModuleLoaded() ? this.moduleContext : context;
    }
}
