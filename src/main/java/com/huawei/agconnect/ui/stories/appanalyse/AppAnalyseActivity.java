/*
 * Hosts an H5 analysis detail page. It styles the title bar, builds the page URL from the intent
 * extras and the selected period, and places a web fragment in the container. The title bar's
 * right button opens a help dialog whose indicator list is parsed from remote config JSON. That
 * list falls back to the local copy of the same key when parsing gives null or a language list is
 * empty after filtering. initView must run first, because it sets the layout that setData's
 * findViewById calls depend on.
 */
package com.huawei.agconnect.ui.stories.appanalyse;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.ui.base.AgcBaseActivity;
import com.huawei.agconnect.ui.protocol.BaseAlertDialogEx;
import com.huawei.agconnect.ui.view.CustomFragmentTitleBar;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Iterator;
import java.util.List;

import unnamed.ActivityResultDispatcher;
import unnamed.AppLogger;
import unnamed.BundleHelper;
import unnamed.FragmentHelper;
import unnamed.StringUtils;
import unnamed.ServiceRegistry;
import unnamed.StatusBarHelper;
import unnamed.UiModule;
import unnamed.WebPageFragment;

/**
 * 应用分析页面H5展示页
 *
 */
public class AppAnalyseActivity extends AgcBaseActivity {

    public static final String TAG = "AppAnalyseActivity";

    public static final String ANALYSIS_DETAIL = "analysis_detail";

    public static final int DATE_ARRAY_SIZE = 2;

    /**
     * This field is shared by showHelpDialog and getLocalAnalysisIndicatorData; the latter
     * overwrites it with the parsed local config.
     */
    public AnalysisIndicatorBean analysisIndicatorBean;

    @Override
    public void initView() {
        setContentView(R.layout.activity_webview_page);
        setData();
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The colour is reapplied on every resume so the status bar keeps matching the page
        // background.
        StatusBarHelper.setStatusBarColor(this, R.color.analysis_detail_bg, R.color.analysis_detail_bg);
    }

    private void setData() {
        SafeIntent intent = new SafeIntent(getIntent());

        BundleHelper bundleHelper = new BundleHelper(intent.getExtras());
        CustomFragmentTitleBar titleBar = findViewById(R.id.webview_variable_title_bar);
        titleBar.setCustomWebViewTitle(true);
        titleBar.setTitleText(bundleHelper.getString(AppAnalyseConst.APP_ANALYSE_TITLE));
        titleBar.setTitleTextColor(getResources().getColor(R.color.emui_color_text_primary));
        titleBar.setBackArrowVisibility(View.VISIBLE);
        titleBar.setRightButtonVisibility(View.VISIBLE);
        titleBar.setRightButtonDrawable(getResources().getDrawable(R.drawable.help));
        ((TextView) titleBar.findViewById(R.id.btn_right_text)).setText(R.string.agc_help);
        // The dialog is rebuilt on each click, so the remote config value is read again every
        // time.
        titleBar.setRightButtonOnClickListener((v) -> showHelpDialog());
        titleBar.setCustomTitleBarBackground(getResources().getColor(R.color.analysis_detail_bg));
        String h5Url = getH5Url(bundleHelper);
        // Without a URL, the title bar and its help button still work but no web content is
        // attached.
        if (StringUtils.isNullOrEmpty(h5Url)) {
            AppLogger.warn(TAG, "h5 url is empty.");
            return;
        }
        Fragment webFragment = initWebFragment(h5Url);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A FragmentManager that is already destroyed cannot commit transactions, so the fragment
        // swap is skipped.
        if (fragmentManager.isDestroyed() || webFragment == null) {
            AppLogger.warn(TAG, "fragmentManager or webFragment is null.");
            return;
        }
        fragmentManager.beginTransaction().replace(R.id.webview_container, webFragment).commit();
    }

    private String getH5Url(BundleHelper helper) {
        String h5Url = "";
        String[] dateArray = AppAnalysePeriodDate.getStartAndEndDateStr(
            helper.getInt(AppAnalyseConst.CURRENT_PERIOD_TAB_BUTTON, R.id.btn_7days));
        // For the 7-day button the query reads ?startTime=<seven days
        // ago>&endTime=<yesterday>&appId=<id>. Any other array length leaves the URL empty, which
        // setData treats as nothing to show.
        if (dateArray.length == DATE_ARRAY_SIZE) {
            String appId = helper.getString(AppAnalyseConst.H5_APP_ID);
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(GrsManager.getInstance().getDeveloperDomain())
                .append(RemoteConfigManager.getInstance().getH5PathParam(ANALYSIS_DETAIL))
                .append("?startTime=").append(dateArray[0])
                .append("&endTime=").append(dateArray[1])
                .append("&appId=").append(appId);
            h5Url = urlBuilder.toString();
        }
        return h5Url;
    }

    private Fragment initWebFragment(String h5Url) {
        // The webview module is looked up by name. The URL is set on a target created from that
        // module before the dispatcher builds the wrapper from the same module.
        UiModule module = ServiceRegistry.getInstance().lookup("AGWebView").getModule("webview_fragment");
        WebPageFragment webPageFragment = (WebPageFragment) module.createTarget();
        webPageFragment.setUrl(h5Url);
        return FragmentHelper.fromWrapper(
            ActivityResultDispatcher.getInstance().createInstance(ApplicationWrapper.getInstance().getContext(), module)).getFragment();
    }

    private void showHelpDialog() {
        String analysisIndicatorJson = RemoteConfigManager.getInstance()
            .getConfigValueAsString("agc_app_analysis_indicator_description");
        BaseAlertDialogEx dialogEx = BaseAlertDialogEx
            .newInstance(getString(R.string.IDS_analysis_help_indicator), null, false);
        // Only the positive button is shown, relabelled as the close action. Because the dialog is
        // not cancelable, back presses and outside touches do not dismiss it.
        dialogEx.setButtonText(DialogInterface.BUTTON_POSITIVE,
            getString(R.string.IDS_analysis_help_cancel));
        dialogEx.setButtonVisible(DialogInterface.BUTTON_NEGATIVE, View.GONE);
        dialogEx.setCancelable(false);
        Gson gson = new Gson();
        String json = getConfigJson(analysisIndicatorJson);
        // Gson returns null for empty input, which sends the flow into the local fallback below.
        analysisIndicatorBean = gson.fromJson(json, AnalysisIndicatorBean.class);

        View view = LayoutInflater.from(this).inflate(R.layout.analyse_help, null);
        RecyclerView recyclerView = view.findViewById(R.id.analysis_indicator_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (analysisIndicatorBean == null) {
            getLocalAnalysisIndicatorData();
        }
        List<AnalysisIndicatorBean.AnalysisBean> zhCnList = analysisIndicatorBean.getZhCnList();
        // Entries without a name or description are removed in place before the emptiness check.
        // If every Chinese entry is dropped, the whole bean is replaced from local config, and the
        // English list checked next then comes from that local data.
        filterAnalysisIndicatorData(zhCnList);
        if (zhCnList.size() == 0) {
            getLocalAnalysisIndicatorData();
        }
        List<AnalysisIndicatorBean.AnalysisBean> analysisIndicatorBeanEnUsList = analysisIndicatorBean.getEnUsList();
        filterAnalysisIndicatorData(analysisIndicatorBeanEnUsList);
        if (analysisIndicatorBeanEnUsList.size() == 0) {
            getLocalAnalysisIndicatorData();
        }
        recyclerView.setAdapter(new AnalysisIndicatorDataAdapter(analysisIndicatorBean));
        dialogEx.addCenterView(view);
        dialogEx.show(this);
    }

    private String getConfigJson(String configValueStr) {
        // Collapses each run of two or more whitespace characters into one space; for example, a
        // newline followed by four spaces becomes a single space. Single spaces are left
        // unchanged.
        return configValueStr.replaceAll("\\s{2,}", " ");
    }

    private void filterAnalysisIndicatorData(List<AnalysisIndicatorBean.AnalysisBean> analysisBeanList) {
        // Iterator.remove drops entries during the loop without a ConcurrentModificationException.
        // For that reason the list must support removal.
        Iterator iterator = analysisBeanList.iterator();
        while (iterator.hasNext()) {
            AnalysisIndicatorBean.AnalysisBean analysisBean = (AnalysisIndicatorBean.AnalysisBean) iterator.next();
            if (analysisBean == null
                || StringUtils.isNullOrEmpty(analysisBean.getDescription())
                || StringUtils.isNullOrEmpty(analysisBean.getName())) {
                iterator.remove();
            }
        }
    }

    /**
     * Reads the local default for the same config key and replaces the bean field. Callers read
     * the field afterwards, since nothing is returned.
     */
    private void getLocalAnalysisIndicatorData() {
        String localAnalysisIndicatorJson = RemoteConfigManager.getInstance()
            .getLocalConfig("agc_app_analysis_indicator_description");
        String analysisIndicatorJson = getConfigJson(localAnalysisIndicatorJson);
        Gson gson = new Gson();
        analysisIndicatorBean = gson.fromJson(analysisIndicatorJson, AnalysisIndicatorBean.class);
    }
}
