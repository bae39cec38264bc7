/*
 * Supplies the shared period selector for analysis tabs: four toggle buttons for 1, 7, 14 and 30
 * days that act as a single exclusive choice. initView binds and labels the buttons and routes
 * their clicks to this fragment. onClick forwards the clicked id to loadPage, which unchecks all
 * four, checks the matching one and records its id. initView must run before loadPage, because
 * loadPage returns early while any button is unbound.
 */
package com.huawei.agconnect.ui.stories.appanalyse;

import android.view.View;

import com.huawei.agconnect.ui.stories.TabBaseFragment;
import com.huawei.connect.R;
import com.huawei.uikit.hwtoggle.widget.HwToggleButton;

import unnamed.AppLogger;

public abstract class AppAnalyseBaseFragment extends TabBaseFragment implements
    View.OnClickListener, AppAnalysePageLoader {
    public static final String TAG = "AppAnalyseBaseFragment";

    // 顶部分段选择器
    public HwToggleButton last1Day;
    public HwToggleButton last7Days;
    public HwToggleButton last14Days;
    public HwToggleButton last30Days;

    /**
     * The default is the 7-day id, and this holds the last recognised button id. The same ids
     * select the date range in AppAnalysePeriodDate.
     */
    public int currentTabButton = R.id.btn_7days;

    public void initView(View view) {
        last1Day = view.findViewById(R.id.btn_1day);
        // Text, on-text and off-text all get the same label, so the caption does not change when
        // the toggle flips.
        last1Day.setText(getResources().getString(R.string.IDS_one_day));
        last1Day.setTextOn(getResources().getString(R.string.IDS_one_day));
        last1Day.setTextOff(getResources().getString(R.string.IDS_one_day));
        last1Day.setOnClickListener(this);
        last7Days = view.findViewById(R.id.btn_7days);
        last7Days.setText(getResources().getString(R.string.IDS_seven_days));
        last7Days.setTextOn(getResources().getString(R.string.IDS_seven_days));
        last7Days.setTextOff(getResources().getString(R.string.IDS_seven_days));
        last7Days.setOnClickListener(this);
        last14Days = view.findViewById(R.id.btn_14days);
        last14Days.setText(getResources().getString(R.string.IDS_fourteen_days));
        last14Days.setTextOn(getResources().getString(R.string.IDS_fourteen_days));
        last14Days.setTextOff(getResources().getString(R.string.IDS_fourteen_days));
        last14Days.setOnClickListener(this);
        last30Days = view.findViewById(R.id.btn_30days);
        last30Days.setText(getResources().getString(R.string.IDS_thirty_days));
        last30Days.setTextOn(getResources().getString(R.string.IDS_thirty_days));
        last30Days.setTextOff(getResources().getString(R.string.IDS_thirty_days));
        last30Days.setOnClickListener(this);
    }

    @Override
    public void loadPage(int tabId) {
        if (last1Day == null || last7Days == null || last14Days == null || last30Days == null) {
            AppLogger.warn(TAG, "tab button init failed.");
            return;
        }
        // All four buttons are cleared first so at most one stays checked. An unknown id leaves
        // none checked and keeps currentTabButton unchanged.
        last1Day.setChecked(false);
        last7Days.setChecked(false);
        last14Days.setChecked(false);
        last30Days.setChecked(false);
        switch (tabId) {
            case R.id.btn_1day:
                last1Day.setChecked(true);
                currentTabButton = R.id.btn_1day;
                break;
            case R.id.btn_7days:
                last7Days.setChecked(true);
                currentTabButton = R.id.btn_7days;
                break;
            case R.id.btn_14days:
                last14Days.setChecked(true);
                currentTabButton = R.id.btn_14days;
                break;
            case R.id.btn_30days:
                last30Days.setChecked(true);
                currentTabButton = R.id.btn_30days;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked button's id serves as the tab id. Clicking a toggle that is already checked
        // flips it off, but loadPage checks it again.
        loadPage(view.getId());
    }
}
