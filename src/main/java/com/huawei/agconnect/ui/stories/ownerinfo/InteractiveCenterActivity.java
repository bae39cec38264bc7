/*
 * Hosts the interact center web page in a fragment. initView sets the layout, configures the title
 * bar, builds a web fragment whose URL is the GRS developer domain plus a path from the launching
 * intent, and commits it into the webview_container. The "home" path is replaced by the
 * remote-config H5 path stored under "cis_home".
 */
package com.huawei.agconnect.ui.stories.ownerinfo;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.ui.base.AgcBaseActivity;
import com.huawei.agconnect.ui.view.CustomFragmentTitleBar;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.connect.R;

import unnamed.ActivityResultDispatcher;
import unnamed.AppLogger2;
import unnamed.ComponentRouter;
import unnamed.FragmentHelper;
import unnamed.UiModule;
import unnamed.WebPageFragment;

/**
 * Interact Center Activity showing the interact center web page
 */

public class InteractiveCenterActivity extends AgcBaseActivity {
    public static final String TAG = "InteractiveCenterActivity";

    public static final String PATH = "path";

    public static final String HOME = "home";

    public static final String CIS_HOME = "cis_home";

    public Fragment webFragment;

    public FragmentManager fragmentManager;

    // build the url from the developer domain and the path extra
    private String generateInteractUrl() {
        String path = getSafeIntent().getStringExtra(PATH);
        StringBuilder builder = new StringBuilder();
        builder.append(GrsManager.getInstance().getDeveloperDomain());
        // if path is home, use the home path from remote config
        if (HOME.equals(path)) {
            path = RemoteConfigManager.getInstance().getH5PathParam(CIS_HOME);
            builder.append(path);
        } else {
            builder.append(path);
        }
        return  builder.toString() ;
    }

    private void initTitleBar() {
        CustomFragmentTitleBar titleBar = findViewById(R.id.webview_variable_title_bar);
        titleBar.setRightButtonVisibility(View.GONE);
        titleBar.setNotifyViewVisibility(View.GONE);
        titleBar.setTitleTextColor(getResources().getColor(R.color.emui_color_text_primary));
        titleBar.setBackArrowVisibility(View.VISIBLE);
    }

    private void initWebFragment() {
        UiModule uiModule = ComponentRouter.getInstance().lookup("AGWebView")
            .create("webview_fragment");
        ((WebPageFragment) uiModule.createTarget()).setUrl(generateInteractUrl());
        webFragment = FragmentHelper.fromWrapper(ActivityResultDispatcher.getInstance()
                .createInstance(ApplicationWrapper.getInstance().getContext(), uiModule))
                .getFragment();

        fragmentManager = getSupportFragmentManager();
    }

    private void loadInteractiveCenterPage() {
        // The destroyed check avoids committing to a dead manager. commitAllowingStateLoss lets
        // the replace go through even after the activity state was saved.
        if (fragmentManager != null && !fragmentManager.isDestroyed() && webFragment != null) {
            fragmentManager.beginTransaction().replace(R.id.webview_container, webFragment).commitAllowingStateLoss();
        } else {
            AppLogger2.error(TAG, "fragmentManager or webFragment is null.");
        }
    }

    /**
     * initView
     */
    @Override
    public void initView() {
        // The layout must come first, because the title bar lookup and the container replace need
        // its views.
        setContentView(R.layout.activity_webview_page);
        initTitleBar();
        initWebFragment();
        loadInteractiveCenterPage();
    }

    /**
     * on Click back
     */
    @Override
    public void onClickBack() {
        finish();
    }
}
