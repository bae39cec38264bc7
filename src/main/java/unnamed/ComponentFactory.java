package unnamed;

import com.huawei.appgallery.agwebview.whitelist.bean.DomainWhiteListRequest;
import com.huawei.appgallery.agwebview.whitelist.bean.DomainWhiteListResponse;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupRequest;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

/**
 * The AGWebView module itself, as ModuleWrapper attaches it under "AGWebView". Its components are
 * declared in WebViewModule's registry and its web view delegates are registered by the host app
 * (through the IWebViewConfig service). Its setup, run before its first component is created,
 * gives the general web view delegates their load policy and registers the answers of the
 * requests that policy sends (the startup request that issues the sign and the domain white list).
 */
public class ComponentFactory extends ModuleBase {

    @Override
    public void initialize() {
        if (ResponseBeanFactory.getResponseClass(StartupRequest.APIMETHOD) == null) {
            ResponseBeanFactory.register(StartupRequest.APIMETHOD, StartupResponse.class);
        }
        ResponseBeanFactory.register(DomainWhiteListRequest.APIMETHOD, DomainWhiteListResponse.class);
        if (GeneralWebViewDelegate.webViewLoadPolicyClass == null) {
            GeneralWebViewDelegate.registerWebViewLoadPolicy(WebViewLoadPolicyImpl.class);
        }
    }
}
