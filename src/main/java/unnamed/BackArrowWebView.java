/*
 * Web view delegate whose back action can first ask a shortcut handler whether to show an exit
 * dialog. When it runs inside a WebViewActivity, it replaces the title bar with a back arrow
 * placed below a transparent status bar. The shortcut handler only exists after non-empty page
 * meta parameters are set. goBack, onDestroy and the back-arrow click path all depend on that
 * handler. Page-finished events go first to the default client and then to the load policy.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.appgallery.agwebview.view.WebViewActivity;

public class BackArrowWebView extends GeneralWebViewDelegate {
    /**
     * Null until setPageMetaParams gets a non-empty string; while null, back navigation skips the
     * exit check.
     */
    public PageShortcutHandler pageMetaHandler;

    @Override
    public WebViewClient initWebViewClient() {
        return new PageFinishedClient();
    }

    @Override
    public void goBack() {
        if (pageMetaHandler == null) {
            super.goBack();
        } else {
            // The check reports its answer through a callback, so navigation happens inside
            // onCheckResult rather than on return.
            pageMetaHandler.checkNeedShowDialog(context, currUrl, new PageShortcutHandler.ShortcutCheckCallback() {
                @Override
                public void onCheckResult(boolean result) {
                    // The field is read again here because the callback can run after the handler
                    // has been replaced.
                    if (pageMetaHandler == null) {
                        return;
                    } else if (result) {
                        pageMetaHandler.showExitDialog(context, getTitle());
                    } else {
                        // Exit is reported only when the handler asks for it, and the report is
                        // sent before the page navigates back.
                        if (pageMetaHandler.shouldReportExit()) {
                            pageMetaHandler.reportShortcutEvent(context, currUrl);
                        }
                        BackArrowWebView.super.goBack();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (pageMetaHandler != null) {
            pageMetaHandler.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void setPageMetaParams(String metaParams) {
        super.setPageMetaParams(metaParams);
        // An empty string leaves any existing handler in place instead of clearing it.
        if (!TextUtils.isEmpty(metaParams)) {
            pageMetaHandler = new WapShortcutHelper(metaParams);
        }
    }

    @Override
    public void setStatusBar(Activity activity) {
        super.setStatusBar(activity);
        // Runs after the base status-bar setup so the changes made for a WebViewActivity are
        // applied on top of it.
        configureWebViewActivity(activity);
    }

    // Shows the back arrow layout below the status bar.
    public final void setupBackArrow(Activity activity) {
        // Each lookup returns early when the view is missing, and the steps after it are skipped.
        final ViewStub viewStub = (ViewStub) activity.findViewById(R.id.back_arrow_view_stub);
        if (viewStub == null) {
            return;
        }
        // Making the stub visible inflates its layout, so the container views below can only be
        // found after this line.
        viewStub.setVisibility(View.VISIBLE);
        View backArrow = activity.findViewById(R.id.back_arrow_container);
        if (backArrow == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) backArrow.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // A top margin equal to the status bar height puts the arrow just below a status bar that
        // is drawn over the content.
        layoutParams.topMargin = ScreenUtil.getStatusBarHeight();
        backArrow.setLayoutParams(layoutParams);
        DisplayUtils.applyExtraPadding(backArrow);
        View backArrowLayout = activity.findViewById(R.id.back_arrow_layout);
        if (backArrowLayout == null) {
            return;
        }
        backArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click goes to goBackPage, not goBack.
                goBackPage();
            }
        });
    }

    public final void configureWebViewActivity(Activity activity) {
        // Any other activity keeps its normal title bar and status bar.
        if (!(activity instanceof WebViewActivity)) {
            return;
        }
        if (titleLayout != null) {
            titleLayout.setVisibility(View.GONE);
        }
        setupBackArrow(activity);
        // The window is made transparent only after the arrow has been placed, because the arrow's
        // margin depends on the status bar being drawn over the content.
        Window window = activity.getWindow();
        if (window != null) {
            StatusBarHelper.applyTransparentStatusBar(window);
        }
        CutoutUtils.applyNotchModeToViews(activity, android.R.id.content,
                null, false);
    }

    public class PageFinishedClient extends DelegateWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The policy hears about the page only after the default client has handled it.
            if (BackArrowWebView.this.webViewLoadPolicy != null) {
                BackArrowWebView.this.webViewLoadPolicy.onPageFinished(view, url);
            }
        }
    }
}
