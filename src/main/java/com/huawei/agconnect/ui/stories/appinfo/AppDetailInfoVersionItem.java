/*
 * Builds one row of an app version list as a compound view that inflates its own layout and keeps
 * references to its child views. setVersionInfo fills those views from a VersionInfo. It shows the
 * time and audit rows only when their data applies, and it sets the dot icon and divider on every
 * call. The title is assembled in a StringBuilder from the version number, an optional new-version
 * label and a state or release-type suffix, then trimmed.
 */
package com.huawei.agconnect.ui.stories.appinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.agconnect.main.cloud.serverbean.VersionInfo;
import com.huawei.agconnect.ui.view.ExpandTextView;
import com.huawei.connect.R;

import java.util.Arrays;

import unnamed.StringUtils2;

/**
 * 开发者联盟应用版本列表自定义组件,简化组件ui
 */
public class AppDetailInfoVersionItem extends LinearLayout {
    public TextView title;
    public View circle;
    public LinearLayout timeView;
    public LinearLayout auditView;
    public TextView timeText;
    public ExpandTextView auditText;
    public View divider;

    public AppDetailInfoVersionItem(Context context) {
        this(context, null);
    }

    public AppDetailInfoVersionItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDetailInfoVersionItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which the findViewById lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.app_detail_versin_list_item, this, true);
        circle = findViewById(R.id.app_info_detail_version_list_circle);
        title = findViewById(R.id.app_info_detail_version_list_title);
        timeView = findViewById(R.id.app_info_detail_version_list_time);
        timeText = findViewById(R.id.app_info_detail_version_list_time_detail);
        auditView = findViewById(R.id.app_info_detail_version_list_audit);
        auditText = findViewById(R.id.app_info_detail_version_list_audit_detail);
        divider = findViewById(R.id.app_info_detail_version_list_divider);
    }

    /**
     * 展示版本信息
     * @param versionInfo 应用版本详情
     * @param listIndex 当前index
     * @param isBottom 是否是当前列表的底部
     */
    public void setVersionInfo(VersionInfo versionInfo, int listIndex, boolean isBottom) {
        // A null VersionInfo leaves every child view exactly as it was.
        if (versionInfo == null) {
            return;
        }
        // The update time is shown only for service state 101; for other states the row's
        // visibility is not touched here.
        if (versionInfo.getServiceState() == 101) {
            timeView.setVisibility(View.VISIBLE);
            timeText.setText(versionInfo.getUpdateTime());
        }
        if (StringUtils2.isNotNullOrEmpty(versionInfo.getLastAuditResult())) {
            auditView.setVisibility(View.VISIBLE);
            auditText.setData(versionInfo.getLastAuditResult());
            // The whole audit row is the click target, and each tap toggles the expandable audit
            // text.
            auditView.setOnClickListener(v-> auditText.changeMultitextState());
        }

        // 设置当前版本圆点的图标
        circle.setBackgroundResource(AppInfoUtil.getVersionDotState(versionInfo.getServiceState()));
        // INVISIBLE rather than GONE keeps the divider's space in the layout for items that are
        // not at the bottom.
        if (isBottom) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.INVISIBLE);
        }

        // 设置版本信息标题
        String serviceState = AppInfoUtil.getVersionStateDes(getContext(), versionInfo.getServiceState());
        String releaseType = AppInfoUtil.getReleaseTypeDes(getContext(), versionInfo.getReleaseType());

        StringBuilder builder = new StringBuilder();
        String versionNumber = versionInfo.getVersionNumber();
        // 动态多包场景
        if (versionInfo.getPkgIds() != null && versionInfo.getPkgIds().size() > 1) {
            versionNumber = getResources().getString(R.string.IDS_multi_package);
        }
        if (StringUtils2.isNotNullOrEmpty(versionNumber)) {
            // The trailing space separates the number from whatever follows, and the trim at the
            // end removes it if nothing is appended.
            builder.append(versionNumber).append(" ");
        }
        appendNewVersion(listIndex, versionInfo, builder);
        appendReleaseType(versionInfo, serviceState, releaseType, builder);

        // Example: version "2.1.0", listIndex 0, a state in the short-description set gives "2.1.0
        // " plus the state text, trimmed.
        title.setText(builder.toString().trim());
    }

    /**
     * Only items with listIndex above 1 get the new-version label plus " - ", and even then not
     * for service state 101 or release type 3; indexes 0 and 1 never get it.
     */
    private void appendNewVersion(int listIndex, VersionInfo versionInfo, StringBuilder builder) {
        if (listIndex > 1) {
            // 屏蔽最新版本显示
            if (versionInfo.getServiceState() == 101
                    || versionInfo.getReleaseType() == 3) {
                return;
            }
            builder.append(getResources().getString(R.string.IDS_new_version)).append(" - ");
        }
    }

    private void appendReleaseType(VersionInfo versionInfo, String serviceState,
                                   String releaseType, StringBuilder builder) {

        // Service states in this set get the state text alone. Otherwise a regional flag of 0 adds
        // the release type after a space, 1 adds the region name in parentheses, and any other
        // flag appends nothing. Example: state 5, flag 1, region "EU" gives the state text
        // followed by "(EU)".
        if (Arrays.asList(new Integer[]{9998, 0, 1, 300, 3, -4}).contains(
                versionInfo.getServiceState())) {
            builder.append(serviceState);
        } else if (versionInfo.getIsRegionalVersion() == 0) {
            builder.append(serviceState).append(' ').append(releaseType);
        } else if (versionInfo.getIsRegionalVersion() == 1) {
            builder.append(serviceState).append("(").append(versionInfo.getRegionName()).append(")");
        }
    }
}
