/*
 * Registers the web view module's components under the name AGWebView. registerWebViewModule
 * builds a ComponentRegistry that maps config, launcher, whitelist task, activity and fragment
 * classes to string keys. It then attaches that registry to the given ServiceRegistry2 through a
 * ModuleWrapper, using getModuleName for the name.
 */
package unnamed;

import com.huawei.appgallery.agwebview.view.AppDetailWebViewFragment;
import com.huawei.appgallery.agwebview.view.WebViewActivity;
import com.huawei.appgallery.agwebview.view.WebViewFragment;

public final class WebViewModule
{
    public static final void registerWebViewModule(ServiceRegistry2 registry)
    { 
        ComponentRegistry.ComponentRegistryBuilder builder = ComponentRegistry.builder();
        builder.register(WebViewConfig2.class, "com.huawei.appgallery.agwebview.api.IWebViewConfig");
        builder.register(WebViewLauncher.class, "com.huawei.appgallery.agwebview.api.IWebViewLauncher");
        builder.register(WhitelistTask.class, "com.huawei.appgallery.agwebview.api.IWhitelistTask");
        // The activity is registered without a string key, unlike the other classes.
        builder.register(WebViewActivity.class);
        builder.register(WebViewFragment.class, "com.huawei.appgallery.agwebview.view.WebViewFragment");
        builder.register(AppDetailWebViewFragment.class, "com.huawei.appgallery.agwebview.view.AppDetailWebViewFragment");
        ComponentRegistry componentRegistry = builder.build();
        ComponentFactory componentFactory = new ComponentFactory();
        ModuleWrapper mw = new ModuleWrapper(componentFactory, 1);
        mw.attach(registry, getModuleName(), componentRegistry);
    }
 
    public static final String getModuleName()
    {
        return "AGWebView";
    } 
}
