package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Opens a file picker for a web page's file input and hands the picked files to the callback.
 */
public interface FileChooser {

    void openChooser(Context context, WebView webView, ValueCallback<Uri[]> filePathCallback,
        WebChromeClient.FileChooserParams fileChooserParams);

    /**
     * The single-file form of older web views.
     */
    void openChooser(Context context, ValueCallback<Uri> uploadFile, String acceptType, String capture);
}
