/*
 * Shows, in a web page fragment, the page named by the url query parameter of the activity's
 * launch data. initView inflates the layout, sets up the title bar and creates the fragment with
 * that url. If WebView cookies are already synced, the page loads at once. Otherwise the activity
 * syncs team domains for the user's country, registers a callback and starts the cookie sync, and
 * the page loads whether the sync succeeds or fails.
 */
package com.huawei.agconnect.main.kit.push;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.webview.WebViewCookieManager;
import com.huawei.agconnect.ui.base.AgcBaseActivity;
import com.huawei.agconnect.ui.view.CustomFragmentTitleBar;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.connect.R;

import unnamed.ActivityResultDispatcher;
import unnamed.AppLogger2;
import unnamed.ComponentRouter;
import unnamed.FragmentHelper;
import unnamed.StringUtils2;
import unnamed.UiModule;
import unnamed.WebPageFragment;

/**
 * webview
 *
 */
public class PushMessageActivity extends AgcBaseActivity {
    public static final String TAG = "PushMessageActivity";

    public Fragment webFragment;

    public FragmentManager fragmentManager;

    @Override
    public void initView() {
        // The fragment is created before the cookie check, so loadPage, which may run from the
        // callback, finds webFragment and fragmentManager already set.
        setContentView(R.layout.activity_webview_page);
        initTitleBar();
        initWebFragment();
        if (!WebViewCookieManager.getInstance().isCookieSynced()) {
            GrsManager.getInstance().syncTeamDomains(UserInfoTable.getInstance().getTeamCountryCode());
            // The callback is registered before syncCookies starts, so a sync that finishes
            // quickly still reaches it. Both outcomes load the page, so a failed sync only means
            // the page loads without synced cookies.
            WebViewCookieManager.getInstance().setCallback(new WebViewCookieManager.CookieSyncedCallback() {
                @Override
                public void onSynced() {
                    loadPage();
                }

                @Override
                public void onSyncFailed() {
                    AppLogger2.error(TAG, "webview cookie sync failed.");
                    loadPage();
                }
            });
            WebViewCookieManager.getInstance().syncCookies();
        } else {
            // cookie已同步，直接加载页面
            loadPage();
        }
    }

    private void initTitleBar() {
        CustomFragmentTitleBar titleBar = findViewById(R.id.webview_variable_title_bar);
        titleBar.setRightButtonVisibility(View.GONE);
        titleBar.setNotifyViewVisibility(View.GONE);
        titleBar.setTitleTextColor(getResources().getColor(R.color.emui_color_text_primary));
        titleBar.setBackArrowVisibility(View.VISIBLE);
    }

    private void initWebFragment() {
        // The fragment comes from the component router and the dispatcher; the url is set on the
        // protocol object before dispatch.
        UiModule module = ComponentRouter.getInstance().lookup("AGWebView").create("webview_fragment");
        WebPageFragment webPageFragment = (WebPageFragment) module.getProtocol();
        webPageFragment.setUrl(getH5Url());
        FragmentHelper fragmentHelper = FragmentHelper.from(ActivityResultDispatcher.getInstance()
                .dispatch(ApplicationWrapper.getInstance().getContext(), module));
        webFragment = fragmentHelper.getFragment();
        fragmentManager = getSupportFragmentManager();
    }

    private String getH5Url() {
        // Returns an empty string for missing data, an opaque URI, or a missing or empty url
        // parameter. isHierarchical is checked first because Uri.getQueryParameter throws on an
        // opaque URI.
        Uri uri = getSafeIntent().getData();
        if (uri == null || !uri.isHierarchical()) {
            return "";
        }
        String accessUrl = uri.getQueryParameter("url");
        if (!StringUtils2.isNotEmpty(accessUrl)) {
            return "";
        }
        return accessUrl;
    }

    private void loadPage() {
        // Skips the transaction when the fragment manager is destroyed or the fragment was not
        // created. commitAllowingStateLoss lets a late cookie callback commit after state is saved
        // without throwing.
        if (fragmentManager != null && !fragmentManager.isDestroyed() && webFragment != null) {
            fragmentManager.beginTransaction().replace(R.id.webview_container, webFragment).commitAllowingStateLoss();
        }
    }
}
