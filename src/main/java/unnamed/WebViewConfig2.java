package unnamed;

import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;

/**
 * The AGWebView module's host service (registered as IWebViewConfig): the app registers its web
 * view delegates here, and they land in WebViewDelegateManager, where the web view pages look
 * them up.
 */
public class WebViewConfig2 implements WebViewHost {

    @Override
    public void registerDelegate(String delegateName, Class<? extends AbstractWebViewDelegate> delegateClass) {
        WebViewDelegateManager.INSTANCE.registerDelegate(delegateName, delegateClass);
    }

    @Override
    public void clear() {
        WebViewDelegateManager.INSTANCE.clear();
    }
}
