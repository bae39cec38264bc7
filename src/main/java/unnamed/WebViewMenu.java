package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title-bar menu of a web page: the views it lives in, the URL of the page it acts on and its
 * options. Its target is the page the menu's actions (such as sharing a forum post) apply to.
 */
public class WebViewMenu {

    private final LinearLayout menuLayout;

    private final WebView webView;

    private final TextView titleView;

    private String url;

    private Options options;

    public WebViewMenu(LinearLayout menuLayout, WebView webView, TextView titleView) {
        this.menuLayout = menuLayout;
        this.webView = webView;
        this.titleView = titleView;
    }

    /**
     * Lays the menu out again after a rotation or resize.
     */
    public void onConfigurationChanged() {
        if (menuLayout != null) {
            menuLayout.requestLayout();
        }
    }

    /**
     * True while the menu's layout is shown.
     */
    public boolean isVisible() {
        return menuLayout != null && menuLayout.getVisibility() == View.VISIBLE;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    /**
     * The page the menu acts on; null before the menu knows its page.
     */
    public Target getTarget() {
        if (url == null) {
            return null;
        }
        return new Target(url, options != null ? options.getForumPostId() : null);
    }

    /**
     * What the page tells the menu about itself.
     */
    public static class Options {
        private String forumPostId;

        public String getForumPostId() {
            return forumPostId;
        }

        public void setForumPostId(String forumPostId) {
            this.forumPostId = forumPostId;
        }
    }

    /**
     * The page a menu action applies to.
     */
    public static class Target {
        private final String url;

        private final String forumPostId;

        public Target(String url, String forumPostId) {
            this.url = url;
            this.forumPostId = forumPostId;
        }

        public String getUrl() {
            return url;
        }
    }
}
