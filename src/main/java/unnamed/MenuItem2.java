package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;

/**
 * An entry of the web view's menu, registered by name in WebViewMenuRegistry and created there
 * with its no-arg constructor; the page it acts on is bound before it is shown.
 */
public abstract class MenuItem2 {

    public Context context;

    public WebView webView;

    /**
     * The url of the page the menu was opened on.
     */
    public String url;

    public abstract int getTitleResId();

    public abstract int getIconResId();

    public abstract Drawable getIcon(Context context);

    /**
     * Runs the item's action on the bound page.
     */
    public abstract void onClick();
}
