package unnamed;

import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;

/**
 * Host that registers javascript delegate classes by name; clear drops every registration.
 */
public interface WebViewHost {

    /**
     * Registers a javascript delegate class under a name.
     *
     * @param delegateName name of the delegate
     * @param delegateClass class of the delegate
     */
    void registerDelegate(String delegateName, Class<? extends AbstractWebViewDelegate> delegateClass);

    /**
     * Clears all js delegates.
     */
    void clear();
}
