package unnamed;

import android.content.Context;

/**
 * What a general web view delegate offers its load policy beyond ViewCallback: the page's JS
 * object in any form, and a switch to another kind of web view for a URL.
 */
public interface WebViewCallback extends ViewCallback {
    /**
     * @param jsInterface the object added to the page for its scripts
     */
    void onCreateJsObject(Object jsInterface);

    /**
     * Opens the URL in the kind of web view named by webViewType instead of this one.
     */
    void onWebViewTypeChange(Context context, String url, String webViewType);

    /**
     * A JsObject of a web view action is passed on as the page's JS object.
     */
    @Override
    default void onCreateJsObject(JsObject jsObject) {
        onCreateJsObject((Object) jsObject);
    }
}
