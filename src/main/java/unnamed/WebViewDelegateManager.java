package unnamed;

import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * The web view delegates by name ("fragment_webview", "user_privacy_webview", ...). Each page asks
 * for its delegate by name and gets a new instance of the registered class.
 */
public final class WebViewDelegateManager implements WebViewHost {
    public static final WebViewDelegateManager INSTANCE = new WebViewDelegateManager();

    private static final String TAG = "WebViewDelegateManager";

    private final Map<String, Class<? extends AbstractWebViewDelegate>> delegates = new HashMap<>();

    private WebViewDelegateManager() {
    }

    /**
     * Registering a name again replaces the earlier class.
     */
    @Override
    public synchronized void registerDelegate(String delegateName, Class<? extends AbstractWebViewDelegate> delegateClass) {
        if (delegateName == null || delegateClass == null) {
            return;
        }
        delegates.put(delegateName, delegateClass);
    }

    @Override
    public synchronized void clear() {
        delegates.clear();
    }

    /**
     * A new delegate of the class registered under the name, or null for an unknown name or a
     * class that cannot be instantiated (it needs an accessible no-argument constructor).
     */
    public AbstractWebViewDelegate getDelegate(String delegateName) {
        Class<? extends AbstractWebViewDelegate> delegateClass;
        synchronized (this) {
            delegateClass = delegateName == null ? null : delegates.get(delegateName);
        }
        if (delegateClass == null) {
            WebViewLogger.instance.e(TAG, "no delegate registered for " + delegateName);
            return null;
        }
        try {
            AbstractWebViewDelegate delegate = delegateClass.getDeclaredConstructor().newInstance();
            delegate.setDelegateUri(delegateName);
            return delegate;
        } catch (ReflectiveOperationException | RuntimeException e) {
            WebViewLogger.instance.e(TAG, "create delegate failed: " + delegateClass.getName(), e);
            return null;
        }
    }
}
