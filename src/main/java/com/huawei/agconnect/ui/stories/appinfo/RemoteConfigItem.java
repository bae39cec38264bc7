/*
 * A clickable row view that shows a remotely configured label for an app and, when tapped, opens
 * either the app analysis screen or a web page built from the configured link. setData must run
 * first, because it stores the widget config and app info that onClick reads; until then a tap
 * does nothing. onClick chooses the target by the config id, and every other id takes the web
 * path, which acts only on link-type configs. Both paths start activities from the application
 * context with a new-task flag, since that context is not an activity.
 */
package com.huawei.agconnect.ui.stories.appinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.serverbean.AppAbsInfo;
import com.huawei.agconnect.main.cloud.serverbean.WidgetConfigData;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.utils.LanguageUtil;
import com.huawei.agconnect.main.utils.RegexMatches;
import com.huawei.agconnect.main.webview.CommonWebViewActivity;
import com.huawei.agconnect.ui.stories.appanalyse.AppAnalyseActivity;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AppLogger;
import unnamed.GsonUtils;

/**
 * 远程配置item
 *
 */
public class RemoteConfigItem extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = "RemoteConfigItem";
    /**
     * Bound once in the three-argument constructor from the inflated layout.
     */
    public final TextView textTv;
    /**
     * Null until setData stores it, which makes onClick return early.
     */
    public WidgetConfigData widgetConfigData;
    /**
     * May still be null after setData; both jump methods then log and return without navigating.
     */
    public AppAbsInfo appAbsInfo;

    /**
     * The shorter constructors delegate to the three-argument one, so inflation and the click
     * listener are set up in one place.
     */
    public RemoteConfigItem(Context context) {
        this(context, null);
    }

    public RemoteConfigItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoteConfigItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views become children of this row, and the returned
        // view is this row itself.
        View itemView = layoutInflater.inflate(R.layout.remote_config_item, this, true);
        textTv = itemView.findViewById(R.id.text_tv);
        // The whole row takes taps, not only the text.
        setOnClickListener(this);
    }

    /**
     * 跳转分析
     *
     */
    private void jumpToAnalysis() {
        if (appAbsInfo == null) {
            AppLogger.log(TAG, "jump to jumpToAnalysis failed , appAbsInfo is null");
            return;
        }
        // Reports under the same id that onClick matched, with the app id as the value.
        AnalyticsManager.getInstance().reportClickEvent("app_analyze_detail", String.valueOf(appAbsInfo.getAppId()));
        Bundle bundle = new Bundle();
        bundle.putString("appAnalyseTitle", appAbsInfo.getAppName());
        bundle.putString("appId", String.valueOf(appAbsInfo.getAppId()));
        Intent intent = new Intent(BaseApplication.getContext(), AppAnalyseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.putExtras(bundle);
        BaseApplication.getContext().startActivity(safeIntent);
    }

    /**
     * 跳转通用网页
     *
     */
    private void jumpToCommonWebview() {
        if (appAbsInfo == null) {
            AppLogger.log(TAG, "jump to comment failed , appAbsInfo is null");
            return;
        }
        // widgetConfigData is not null-checked here because onClick only calls this method after
        // checking it.
        String type = widgetConfigData.getType();
        if ("link".equals(type)) {
            String link = widgetConfigData.getLink();
            if (TextUtils.isEmpty(link)) {
                AppLogger.log(TAG, "link is null");
                return;
            }

            // Placeholders are filled in two passes: first from the current user info serialized
            // to JSON, then from the app's remote-config JSON, which works on the output of the
            // first pass.
            String connectTarget = RegexMatches.replaceString(link,
                    GsonUtils.objectToJson(UserInfoTable.getInstance().getUserInfoEntity()));

            connectTarget = RegexMatches.replaceString(connectTarget, appAbsInfo.getRemoteConfigJson());

            // Reports the untrimmed config id, even though onClick trimmed it for matching.
            AnalyticsManager.getInstance().reportClickEvent(widgetConfigData.getId(), "App");
            // the domain check is done on the resolved link after placeholder replacement
            String developerDomain = GrsManager.getInstance().getDeveloperDomain();
            // A link already under the developer domain is kept; otherwise the domain is
            // prepended, so a path such as /x becomes the domain followed by /x.
            if (!isUnderDomain(connectTarget, developerDomain)) {
                connectTarget = developerDomain + connectTarget;
            }

            Intent intent = new Intent(BaseApplication.getContext(), CommonWebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            SafeIntent safeIntent = new SafeIntent(intent);
            safeIntent.putExtra("TargetUrl", connectTarget);
            BaseApplication.getContext().startActivity(safeIntent);
        }
    }

    /**
     * With domain D, the urls D, D/x, D?q and D#f match but Dx does not; a domain ending in /
     * matches any url that starts with it.
     */
    private static boolean isUnderDomain(String url, String domain) {
        // A null or empty domain counts as not matching, so the caller prepends the domain.
        if (url == null || domain == null || domain.isEmpty() || !url.startsWith(domain)) {
            return false;
        }
        if (domain.endsWith("/") || url.length() == domain.length()) {
            return true;
        }
        // url is longer than domain here, so the character right after the prefix exists.
        char next = url.charAt(domain.length());
        return next == '/' || next == '?' || next == '#';
    }

    /**
     * 点击回调函数
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        if (widgetConfigData == null) {
            return;
        }
        String configId = widgetConfigData.getId();
        if (TextUtils.isEmpty(configId)) {
            AppLogger.log(TAG, "widgetConfigData id is null");
            return;
        }

        if ("app_analyze_detail".equals(configId.trim())) {
            jumpToAnalysis();
        } else {
            jumpToCommonWebview();
        }
    }

    /**
     * set data
     *
     * @param widgetConfigData widgetConfigData
     * @param appAbsInfo       app info
     */
    public void setData(WidgetConfigData widgetConfigData, AppAbsInfo appAbsInfo) {
        // A null config leaves the earlier data and label in place.
        if (widgetConfigData == null) {
            return;
        }
        this.widgetConfigData = widgetConfigData;
        this.appAbsInfo = appAbsInfo;
        String language = LanguageUtil.getInstance().getAgcLanguageType(true);
        // The label is looked up by the current language key; if it is missing or blank, the
        // previous label stays shown.
        String textString = widgetConfigData.getText().get(language);
        if (!TextUtils.isEmpty(textString)) {
            textString = textString.trim();
            textTv.setText(textString);
        }
    }
}
