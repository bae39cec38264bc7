/*
 * Shows the about page: app version, open-source license, user protocol and privacy entries.
 * initView finds the views, wires clicks, fills in the version and title bar, and picks the
 * privacy text. Each link click first needs a network connection. The license opens a bundled HTML
 * asset through the AGWebView component, and the protocol and privacy entries resolve a URL from a
 * type and a zone code and open it in CommonWebViewActivity.
 */
package com.huawei.agconnect.ui.stories.ownerinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.main.settings.SettingManager;
import com.huawei.agconnect.main.webview.CommonWebViewActivity;
import com.huawei.agconnect.ui.base.AgcBaseActivity;
import com.huawei.agconnect.ui.protocol.CommonAgreementHelper;
import com.huawei.agconnect.ui.view.CustomFragmentTitleBar;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActionLauncher;
import unnamed.AppLogger2;
import unnamed.CommonUtils;
import unnamed.ComponentRouter;
import unnamed.NetworkUtil;
import unnamed.ToastManager;

/**
 * Page for app info, open source license and protocols.
 */
public class AboutActivity extends AgcBaseActivity implements View.OnClickListener {
    public static final String TAG = "AboutActivity";
    public static final String VERSION_PATTERN = "(\\d{0,3}\\.)+(\\d{1,3})";
    public static final int TYPE_OS_LICENSE = 0;

    public TextView tvVersion;
    public TextView tvOsLicense;
    public TextView tvProtocol;
    public TextView tvPrivacy;

    @Override
    public void initView() {
        setContentView(R.layout.activity_about);
        tvVersion = findViewById(R.id.about_tv_version);
        tvOsLicense = findViewById(R.id.osLicense);
        tvProtocol = findViewById(R.id.protocol);
        tvPrivacy = findViewById(R.id.privacy);
        // The listeners are set after findViewById, because the fields are null until then.
        setListener();
        dealVersionInfo();
        initTitleBar();
        initProtocolContent();
    }

    private void setListener() {
        tvVersion.setOnClickListener(this);
        tvOsLicense.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
    }

    private void dealVersionInfo() {
        String version = CommonUtils.getAppVersionName(this);
        Matcher matcher = Pattern.compile(VERSION_PATTERN).matcher(version);
        // find takes the first match anywhere in the name. With no match, the full version name is
        // shown instead.
        if (matcher.find()) {
            // The prefix is the backspace character that "\b" denotes in a Java string literal,
            // appended after the layout's existing text.
            tvVersion.append("\b" + matcher.group(0));
        } else {
            tvVersion.append("\b" + version);
        }
    }

    private void initTitleBar() {
        CustomFragmentTitleBar titleBar = findViewById(R.id.about_title);
        titleBar.setRightButtonVisibility(View.GONE);
        titleBar.setNotifyViewVisibility(View.GONE);
        titleBar.setTitleText(getString(R.string.IDS_about));
        titleBar.setTitleTextColor(getResources().getColor(R.color.emui_color_text_primary));
        titleBar.setBackArrowVisibility(View.VISIBLE);
        titleBar.setTitleBarClickCallback(this);
    }

    /**
     * Show privacy text if the logged-in user is registered in China.
     *
     * When not logged in, decide by the area group of the issue country.
     */
    private void initProtocolContent() {
        // A logged-in user outside China keeps the layout's default privacy text. A logged-out
        // user gets the privacy text only when the issue country's area group is 1.
        if (AccountUtils.isLoginSuccess()) {
            if (SettingManager.isUserRegInChina()) {
                tvPrivacy.setText(R.string.IDS_agc_app_privacy);
            }
        } else if (CommonUtils.getAreaGroupByCountry(this, GrsManager.getInstance().getIssueCountryCode())
            == 1) {
            tvPrivacy.setText(R.string.IDS_agc_app_privacy);
        }
    }

    @Override
    public void onClick(View view) {
        // Null views and clicks rejected by isInvalidClick are ignored.
        if (view == null || CommonUtils.isInvalidClick(view)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.osLicense) {
            enterAnnounceActivity(TYPE_OS_LICENSE);
        } else if (id == R.id.back_container) {
            finish();
        } else if (id == R.id.protocol) {
            // The protocol and privacy entries pass their numeric types to
            // CommonAgreementHelper.getProtocolUrl unchanged.
            enterAnnounceActivity(345);
        } else if (id == R.id.privacy) {
            enterAnnounceActivity(1165);
        } else {
            AppLogger2.info(TAG, "unknown view was clicked");
        }
    }

    private void enterAnnounceActivity(int type) {
        AppLogger2.info(TAG, "Moving to protocol detail info activity,type:" + type);
        // The check runs before every destination, including the local license asset. Without a
        // network the user sees a toast and nothing opens.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            ToastManager.makeTextFromResource(BaseApplication.getContext(),
                R.string.no_available_network_prompt_toast, Toast.LENGTH_SHORT).show2();
            return;
        }
        // Only TYPE_OS_LICENSE (0) uses the bundled opensrc.html. Every other type goes through
        // the protocol URL lookup.
        if (type == TYPE_OS_LICENSE) {
            ActionLauncher launcher = ComponentRouter.getInstance().lookup("AGWebView")
                .create(ActionLauncher.class);
            launcher.startAction(ApplicationWrapper.getInstance().getContext(),
                "user_privacy_webview",
                "file:///android_asset/opensrc.html", false);
        } else {
            startStatementActivity(CommonAgreementHelper.getProtocolUrl(type, getZoneCode()));
        }
    }

    /**
     * Get the area of the current user.
     *
     * @return GRS zone code
     */
    private String getZoneCode() {
        // A user with no stored id is treated as logged out, so the GRS issue country is used.
        // Otherwise the country code stored at login is used.
        if (TextUtils.isEmpty(LoginSharePreUtil.getInstance().getUserId())) {
            return GrsManager.getInstance().getIssueCountryCode();
        }

        return LoginSharePreUtil.getInstance().getCountryCode();
    }

    private void startStatementActivity(String url) {
        // isEmpty also covers null, so a failed URL lookup only logs a warning.
        if (TextUtils.isEmpty(url)) {
            AppLogger2.warn(TAG, "Protocol url is empty!Moving action will be stopped...");
            return;
        }
        SafeIntent intent = new SafeIntent(new Intent(this, CommonWebViewActivity.class));
        // An empty title with UseWebTitle false asks the web view page to show no title text.
        intent.putExtra("TitleName", "");
        intent.putExtra("TargetUrl", url);
        intent.putExtra("UseWebTitle", false);
        startActivity(intent);
    }

    @Override
    public void onClickBack() {
        finish();
    }
}
