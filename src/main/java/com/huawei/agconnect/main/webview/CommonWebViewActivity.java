/*
 * Shows a web page in a fragment, taking the URL and title settings from the launching intent's
 * extras. initView sets the layout and then calls setData. setData configures the title bar,
 * builds a web fragment through the component router and places it in webview_container. The
 * layout must be set first because setData looks up the title bar view in it.
 */
package com.huawei.agconnect.main.webview;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.agconnect.ui.base.AgcBaseActivity;
import com.huawei.agconnect.ui.view.CustomFragmentTitleBar;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.ActivityResultDispatcher;
import unnamed.AppLogger;
import unnamed.BundleHelper;
import unnamed.ComponentRouter;
import unnamed.FragmentHelper;
import unnamed.StringUtils;
import unnamed.UiModule;
import unnamed.UrlLogSanitizer;
import unnamed.WebPageFragment;

/**
 * 为了显示控制台的H5网页的activity
 *
 */
public class CommonWebViewActivity extends AgcBaseActivity {
    /**
     * 目标地址的key
     */
    public static final String TARGET_URL = "TargetUrl";

    /**
     * UseWebTitle
     */
    public static final String USER_WEB_TITLE = "UseWebTitle";

    /**
     * titlename
     */
    public static final String TITLE_NAME = "TitleName";
    public static final String TAG = "CommonWebViewActivity";

    /**
     * Looks up the "AGWebView" component's "webview_fragment" module and sets the URL on its
     * protocol object before creating the fragment instance from that module.
     */
    private Fragment initWebFragment(String url) {
        UiModule webViewModule = ComponentRouter.getInstance().lookup("AGWebView").createModule("webview_fragment");
        ((WebPageFragment) webViewModule.createProtocol()).setUrl(url);
        return FragmentHelper
            .fromWrapper(ActivityResultDispatcher.getInstance()
                .createInstance(ApplicationWrapper.getInstance().getContext(), webViewModule))
            .getFragment();
    }

    private void setData() {
        BundleHelper bundleHelper = new BundleHelper(new SafeIntent(getIntent()).getExtras());
        String titleName = bundleHelper.getString(TITLE_NAME);
        CustomFragmentTitleBar titleBarLayout = findViewById(R.id.webview_variable_title_bar);
        titleBarLayout.setRightButtonVisibility(View.GONE);
        titleBarLayout.setNotifyViewVisibility(View.GONE);
        // UseWebTitle defaults to true when absent; only when it is false is a fixed title used,
        // and an empty or missing TitleName then hides the title.
        if (!bundleHelper.getBoolean(USER_WEB_TITLE, true)) {
            titleBarLayout.setCustomWebViewTitle(true);
            if (StringUtils.isNullOrEmpty(titleName)) {
                titleBarLayout.setShowTitle(false);
            } else {
                titleBarLayout.setTitleText(titleName);
            }
        }
        titleBarLayout.setTitleTextColor(getResources().getColor(R.color.emui_color_text_primary));
        titleBarLayout.setBackArrowVisibility(View.VISIBLE);
        // Back on the title bar finishes the activity, as onClickBack does; notify and
        // double-click do nothing.
        titleBarLayout.setTitleBarClickCallback(new CustomFragmentTitleBar.TitleBarClickCallback() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickNotify() {
            }

            @Override
            public void onDoubleClick() {
            }
        });

        String targetUrl = bundleHelper.getString(TARGET_URL);
        AppLogger.error(TAG, "targetUrl: " + UrlLogSanitizer.sanitize(targetUrl));
        Fragment webFragment = initWebFragment(targetUrl);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // No transaction is committed if the fragment manager is already destroyed or no fragment
        // was built, which leaves the container empty.
        if (fragmentManager.isDestroyed() || webFragment == null) {
            AppLogger.debug(TAG, "fragmentManager or webFragment is null.");
            return;
        }
        fragmentManager.beginTransaction().replace(R.id.webview_container, webFragment).commit();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_webview_page);

        setData();
    }

    @Override
    public void onClickBack() {
        finish();
    }
}
