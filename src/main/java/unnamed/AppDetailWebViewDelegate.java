/*
 * A web view delegate for an app detail page that carries styling and app identity from the
 * request into the page. onCreate copies the css, style, selector, app id and package name from an
 * AppDetailAppRequest. For style 1, initWebview makes the web view background transparent and
 * applies the CSS rule to the error view. The post parameter creator returned by
 * createWapParamCreator calls back into getPostData, which builds the form fields.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSSelector;
import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;
import com.huawei.appgallery.foundation.ui.css.CSSView;

import java.util.HashMap;
import java.util.Map;

public class AppDetailWebViewDelegate extends BaseWebViewDelegate implements
    DelegatePostParamCreator.PostDataProvider {

    public String css;
    public int style;
    public String cssSelector;
    public String appId;
    public String packageName;

    /**
     * Does nothing unless the css, selector and view are all present, the sheet parses, and the
     * selector matches a rule under the sheet's root.
     */
    public final void renderCss(View view) {
        if (css != null && cssSelector != null && view != null) {
            CSSSelector selector = new CSSSelector(cssSelector);
            CSSStyleSheet sheet = CSSStyleSheet.parse(css);
            if (sheet != null) {
                CSSRule rule = selector.getRule(sheet.getRootRule());
                if (rule != null) {
                    CSSView.wrap(view, rule).render();
                }
            }
        }
    }

    /**
     * packageName and appId are always put, even as null values. color_conf, the Base64 of the css
     * in UTF-8, is added only for style 1 with non-empty css. On an exception the error is logged
     * and the map is still returned with whatever it already holds.
     */
    public final Map<String, String> createPostData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("packageName", packageName);
        map.put("appId", appId);
        try {
            if (style == 1 && !StringEmptyChecker.isEmpty(css)) {
                map.put("color_conf", Base64Util.encode(css.getBytes("UTF-8")));
            } else if (LogUtil.isDebugEnabled()) {
                AppLog.logger.i("AppDetailFragmentWebViewDelegate", "createPostData no immer data");
            }
        } catch (Exception e) {
            AppLog.logger.e("AppDetailFragmentWebViewDelegate", "createPostData error", e);
        }
        return map;
    }

    @Override
    public PostParamCreator createWapParamCreator() {
        DelegatePostParamCreator creator = new DelegatePostParamCreator();
        creator.setDataProvider(this);
        return creator;
    }

    @Override
    public String getWebViewAgent() {
        if (webViewAgent != null) {
            return webViewAgent.getUserAgent();
        }
        return super.getWebViewAgent();
    }

    @Override
    public void initWebview() {
        super.initWebview();
        if (style == 1) {
            webview.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            renderCss(webErrorGlobalView);
        }
    }

    @Override
    public void onCreate(Context context, WebViewRequest webViewRequest) {
        // The fields are set before super.onCreate, so anything the base class runs during that
        // call sees this request's values; other request types leave them unset.
        if (webViewRequest instanceof AppDetailAppRequest) {
            AppDetailAppRequest appRequest = (AppDetailAppRequest) webViewRequest;
            this.css = appRequest.getCss();
            this.style = appRequest.getStyle();
            this.cssSelector = appRequest.getCssSelector();
            this.appId = appRequest.getAppId();
            this.packageName = appRequest.getPackageName();
        }
        super.onCreate(context, webViewRequest);
    }

    @Override
    public Map<String, String> getPostData() {
        return createPostData();
    }

    @Override
    public String getReportViewName() {
        return "AppDetailFragmentWebViewDelegate";
    }
}
