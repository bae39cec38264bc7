/*
 * Base fragment for a category filter bar of ten toggle buttons, one for all services and nine for
 * categories, where at most one is checked at a time. initView must run first. It looks up each
 * button, gives it a label that stays fixed whether checked or not, registers the fragment as
 * click listener and applies currentTabButton. Taps and the initial setup both go through
 * refreshData, which unchecks every button and checks the one whose view id matches. hideTabButton
 * hides a button by AppSupportConst category type, and resetTabButton shows them all again.
 */
package com.huawei.agconnect.ui.stories.appsupport;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.connect.R;
import com.huawei.uikit.hwtoggle.widget.HwToggleButton;

/**
 * 集成服务分类Fragment基类
 *
 */
public class AppSupportBaseFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "AppServiceBaseFragment";

    /**
     * Each button field is null until initView assigns it, so hideTabButton, refreshData and
     * resetTabButton must run only after initView.
     */
    public HwToggleButton allServiceButton;

    public HwToggleButton distributeButton;

    public HwToggleButton buildButton;

    public HwToggleButton qualityButton;

    public HwToggleButton growButton;

    public HwToggleButton earnButton;

    public HwToggleButton analyticsButton;

    public HwToggleButton huaweiCloudButton;

    public HwToggleButton toolsButton;

    public HwToggleButton capabilityButton;

    /**
     * Stores the view id of the checked button, not an AppSupportConst type; it starts at the
     * all-services button and survives a new initView, which re-applies it.
     */
    public int currentTabButton = R.id.all_service;

    /**
     * 隐藏分类Tab
     *
     * @param classification 分类
     */
    public void hideTabButton(int classification) {
        // Maps an AppSupportConst type to its button and hides it with GONE so the bar closes the
        // gap; TYPE_ALL and unknown codes fall to default and change nothing, so the all-services
        // button is never hidden here.
        switch (classification) {
            case AppSupportConst.TYPE_BUILD:
                buildButton.setVisibility(View.GONE);
                break;

            case AppSupportConst.TYPE_QUALITY:
                qualityButton.setVisibility(View.GONE);
                break;

            case AppSupportConst.TYPE_GROW:
                growButton.setVisibility(View.GONE);
                break;

            case AppSupportConst.TYPE_EARN:
                earnButton.setVisibility(View.GONE);
                break;

            case AppSupportConst.TYPE_ANALYTICS:
                analyticsButton.setVisibility(View.GONE);
                break;

            case AppSupportConst.TYPE_HUAWEI_CLOUD:
                huaweiCloudButton.setVisibility(View.GONE);
                break;

            case AppSupportConst.TYPE_TOOLS:
                toolsButton.setVisibility(View.GONE);
                break;

            case AppSupportConst.TYPE_DISTRIBUTE:
                distributeButton.setVisibility(View.GONE);
                break;

            case AppSupportConst.TYPE_CAPABILITY:
                capabilityButton.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    public void initView(View view) {
        // Each button gets the same string for text, on text and off text, so its label does not
        // change with its checked state.
        allServiceButton = view.findViewById(R.id.all_service);
        allServiceButton.setText(getResources().getString(R.string.IDS_service_all));
        allServiceButton.setTextOn(getResources().getString(R.string.IDS_service_all));
        allServiceButton.setTextOff(getResources().getString(R.string.IDS_service_all));
        // The fragment itself receives every button's clicks through onClick.
        allServiceButton.setOnClickListener(this);

        distributeButton = view.findViewById(R.id.distribute);
        distributeButton.setText(getResources().getString(R.string.IDS_service_distribute));
        distributeButton.setTextOn(getResources().getString(R.string.IDS_service_distribute));
        distributeButton.setTextOff(getResources().getString(R.string.IDS_service_distribute));
        distributeButton.setOnClickListener(this);

        buildButton = view.findViewById(R.id.build);
        buildButton.setText(getResources().getString(R.string.IDS_service_build));
        buildButton.setTextOn(getResources().getString(R.string.IDS_service_build));
        buildButton.setTextOff(getResources().getString(R.string.IDS_service_build));
        buildButton.setOnClickListener(this);

        qualityButton = view.findViewById(R.id.quality);
        qualityButton.setText(getResources().getString(R.string.IDS_service_quality));
        qualityButton.setTextOn(getResources().getString(R.string.IDS_service_quality));
        qualityButton.setTextOff(getResources().getString(R.string.IDS_service_quality));
        qualityButton.setOnClickListener(this);

        growButton = view.findViewById(R.id.grow);
        growButton.setText(getResources().getString(R.string.IDS_service_grow));
        growButton.setTextOn(getResources().getString(R.string.IDS_service_grow));
        growButton.setTextOff(getResources().getString(R.string.IDS_service_grow));
        growButton.setOnClickListener(this);

        earnButton = view.findViewById(R.id.earn);
        earnButton.setText(getResources().getString(R.string.IDS_service_earn));
        earnButton.setTextOn(getResources().getString(R.string.IDS_service_earn));
        earnButton.setTextOff(getResources().getString(R.string.IDS_service_earn));
        earnButton.setOnClickListener(this);

        analyticsButton = view.findViewById(R.id.analytics);
        // The analytics button uses the app-analysis tab string rather than an IDS_service_ label,
        // the same string getClassificationNameMap uses for TYPE_ANALYTICS.
        analyticsButton.setText(getResources().getString(R.string.IDS_tab_app_analyse));
        analyticsButton.setTextOn(getResources().getString(R.string.IDS_tab_app_analyse));
        analyticsButton.setTextOff(getResources().getString(R.string.IDS_tab_app_analyse));
        analyticsButton.setOnClickListener(this);

        huaweiCloudButton = view.findViewById(R.id.huaweicloud);
        huaweiCloudButton.setText(getResources().getString(R.string.IDS_service_huaweicloud));
        huaweiCloudButton.setTextOn(getResources().getString(R.string.IDS_service_huaweicloud));
        huaweiCloudButton.setTextOff(getResources().getString(R.string.IDS_service_huaweicloud));
        huaweiCloudButton.setOnClickListener(this);

        toolsButton = view.findViewById(R.id.tools);
        toolsButton.setText(getResources().getString(R.string.IDS_service_tools));
        toolsButton.setTextOn(getResources().getString(R.string.IDS_service_tools));
        toolsButton.setTextOff(getResources().getString(R.string.IDS_service_tools));
        toolsButton.setOnClickListener(this);

        capabilityButton = view.findViewById(R.id.capability);
        capabilityButton.setText(getResources().getString(R.string.IDS_service_capability));
        capabilityButton.setTextOn(getResources().getString(R.string.IDS_service_capability));
        capabilityButton.setTextOff(getResources().getString(R.string.IDS_service_capability));
        capabilityButton.setOnClickListener(this);

        // Re-applies the saved selection as a non-tap, so when it is the all-services button every
        // category button is made visible again.
        refreshData(currentTabButton, false);
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id selects the tab directly, so the button ids must be the same ids
        // refreshData switches on.
        int id = view.getId();
        refreshData(id, true);
    }

    public void refreshData(int id, boolean isClick) {
        // Unchecks every button first so at most one stays checked; an id that matches no case
        // leaves all unchecked and currentTabButton unchanged.
        allServiceButton.setChecked(false);
        distributeButton.setChecked(false);
        buildButton.setChecked(false);
        qualityButton.setChecked(false);
        growButton.setChecked(false);
        earnButton.setChecked(false);
        analyticsButton.setChecked(false);
        huaweiCloudButton.setChecked(false);
        toolsButton.setChecked(false);
        capabilityButton.setChecked(false);
        switch (id) {
            case R.id.all_service:
                // Only a non-tap selection of all services restores hidden buttons; tapping the
                // all-services button keeps hidden categories hidden.
                if (!isClick) {
                    resetTabButton();
                }
                allServiceButton.setChecked(true);
                currentTabButton = R.id.all_service;
                break;

            case R.id.distribute:
                distributeButton.setChecked(true);
                currentTabButton = R.id.distribute;
                break;

            case R.id.build:
                buildButton.setChecked(true);
                currentTabButton = R.id.build;
                break;

            case R.id.quality:
                qualityButton.setChecked(true);
                currentTabButton = R.id.quality;
                break;

            case R.id.grow:
                growButton.setChecked(true);
                currentTabButton = R.id.grow;
                break;

            case R.id.earn:
                earnButton.setChecked(true);
                currentTabButton = R.id.earn;
                break;

            case R.id.analytics:
                analyticsButton.setChecked(true);
                currentTabButton = R.id.analytics;
                break;

            case R.id.huaweicloud:
                huaweiCloudButton.setChecked(true);
                currentTabButton = R.id.huaweicloud;
                break;

            case R.id.tools:
                toolsButton.setChecked(true);
                currentTabButton = R.id.tools;
                break;

            case R.id.capability:
                capabilityButton.setChecked(true);
                currentTabButton = R.id.capability;
                break;

            default:
                break;
        }
    }

    /**
     * Shows all nine category buttons; the all-services button is left alone because hideTabButton
     * never hides it.
     */
    public void resetTabButton() {
        distributeButton.setVisibility(View.VISIBLE);
        buildButton.setVisibility(View.VISIBLE);
        qualityButton.setVisibility(View.VISIBLE);
        growButton.setVisibility(View.VISIBLE);
        earnButton.setVisibility(View.VISIBLE);
        analyticsButton.setVisibility(View.VISIBLE);
        huaweiCloudButton.setVisibility(View.VISIBLE);
        toolsButton.setVisibility(View.VISIBLE);
        capabilityButton.setVisibility(View.VISIBLE);
    }
}
