package unnamed;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Remembers which web views a JS interface was added to, so that releasing the interface removes
 * it from every such web view that is still alive.
 */
public final class JsInterfaceReleaser {
    private static final List<Entry> ENTRIES = new ArrayList<>();

    private JsInterfaceReleaser() {
    }

    public static synchronized void release(String jsInterface) {
        Iterator<Entry> iterator = ENTRIES.iterator();
        while (iterator.hasNext()) {
            Entry entry = iterator.next();
            WebView webView = entry.webView.get();
            if (webView == null) {
                iterator.remove();
            } else if (entry.name.equals(jsInterface)) {
                webView.removeJavascriptInterface(jsInterface);
                iterator.remove();
            }
        }
    }

    private static final class Entry {
        private final WeakReference<WebView> webView;

        private final String name;

        Entry(WebView webView, String name) {
            this.webView = new WeakReference<>(webView);
            this.name = name;
        }
    }
}
