/*
 * A menu entry that shares the current web page. A click is ignored if it comes within one second
 * of the last accepted click. Otherwise it asks the page to hand its HTML and the encoded URL to
 * the injected bridge object, then reports a share analytics event with a sanitized URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * 分享
 *
 */
public class ShareMenuItem extends MenuItem2 {


    /**
     * 上次点击时间
    */
    public long lastClickTime = 0;

    @Override
    public int getTitleResId() {
        return StringIds.agwebview_menu_share;
    }

    @Override
    public int getIconResId() {
        return DrawableIds.wisedist_button_share;
    }

    @Override
    public void onClick() {
        // Math.abs also throttles when the clock moves backwards. Ignored clicks do not update
        // lastClickTime. Example: accepted at 5000 ms, click at 5600 ms ignored, click at 6100 ms
        // accepted.
        long curTime = System.currentTimeMillis();
        long abs = Math.abs(curTime - lastClickTime);
        if(abs < 1000) {
            return;
        }
        lastClickTime = curTime;
        loadHtmlContent(webView, url);
        AnalyticsReporter.report(ApplicationWrapper.getInstance().getContext(), context.getString(StringIds.bikey_webview_share),
                UrlLogSanitizer.sanitize(url));
    }

    @Override
    public Drawable getIcon(Context paramContext) {
        return paramContext.getResources().getDrawable(DrawableIds.wisedist_button_share);
    }

    /**
     * The page-side script rebuilds the document markup by wrapping the html element's innerHTML
     * in html tags. It passes the encoded URL as a double-quoted argument. Encoding or loadUrl
     * failures are only logged.
     */
    public final void loadHtmlContent(WebView paramWebView, String paramString) {
        try {
            String encodeUrl = ByteEncoder.encode(paramString.getBytes("UTF-8"));
            paramWebView.loadUrl("javascript:window.HiSpaceObject.onPageLoaded(" +
                    "'<html>' + document.getElementsByTagName('html')[0].innerHTML + '</html>', \"" + encodeUrl + "\");");
        } catch (Exception e) {
            WebViewLogger.instance.w("ShareMenu", "loadHtmlContent error");
        }
    }

}
