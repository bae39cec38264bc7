/*
 * Compound row that inflates app_info_status_item into itself and shows an app's version label, a
 * state description, a coloured status dot and a new-version marker. The constructor looks up the
 * four child views once and keeps them in public fields, so any setter works only on a fully
 * constructed instance. setStatusInfo fills every part from a ServiceVersionInfo. setSpecialStatus
 * instead maps a small status code to one of four fixed state codes, hides the version and updates
 * only the description.
 */
package com.huawei.agconnect.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.agconnect.main.cloud.serverbean.ServiceVersionInfo;
import com.huawei.agconnect.ui.stories.appinfo.AppInfoUtil;
import com.huawei.connect.R;

import unnamed.StringUtils2;

public class AppInfoStatusView extends LinearLayout {
    /**
     * Fixed state codes that setSpecialStatus passes to AppInfoUtil.getVersionStateDes in place of
     * a real service state.
     */
    public static final int STATE_CODE_APP_TRANSFER = 1113;

    public static final int STATE_CODE_APP_TRANSFERRED = 1114;

    public static final int STATE_CODE_APP_CLAIMED = 1116;

    public static final int STATE_CODE_APP_EXPIRED = 1117;

    public TextView describe;

    public TextView version;

    public View view;

    public TextView newVersion;

    public AppInfoStatusView(@NonNull Context context) {
        this(context, null);
    }

    public AppInfoStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.app_info_status_item, this, true);
        version = (TextView) findViewById(R.id.app_info_list_version);
        describe = (TextView) findViewById(R.id.app_info_list_state);
        view = findViewById(R.id.app_info_list_status_circle);
        newVersion = (TextView) findViewById(R.id.app_info_new_version);
    }

    /**
     * Maps 3, 4 and 6 to the transfer, transferred and claimed codes; any other input, including 0
     * or a negative value, falls to STATE_CODE_APP_EXPIRED. The status dot and the new-version
     * marker are left as they were.
     */
    public void setSpecialStatus(int status) {
        int specialState = 0;
        switch (status) {
            case 3:
                specialState = STATE_CODE_APP_TRANSFER;
                break;
            case 4:
                specialState = STATE_CODE_APP_TRANSFERRED;
                break;
            case 6:
                specialState = STATE_CODE_APP_CLAIMED;
                break;
            default:
                specialState = STATE_CODE_APP_EXPIRED;
                break;
        }

        version.setVisibility(View.GONE);
        // If no description comes back as a non-empty string, the describe view keeps its previous
        // text and colour; only a real description switches it to the tertiary colour.
        String versionStatus = AppInfoUtil.getVersionStateDes(getContext(), specialState);
        if (StringUtils2.isNotNullOrEmpty(versionStatus)) {
            describe.setText(versionStatus);
            describe.setTextColor(getResources().getColor(R.color.appgallery_text_color_tertiary));
        }
    }

    /**
     * appInfo must not be null, since it is dereferenced at once. A multi-APK flag of 1 wins over
     * any version number, and a null or empty version number clears the label instead of leaving
     * stale text.
     */
    public void setStatusInfo(ServiceVersionInfo appInfo, boolean isFromApiJar) {
        if (appInfo.getMultiApkFlag() == 1) {
            version.setText(R.string.IDS_multi_package);
        } else if (StringUtils2.isNullOrEmpty(appInfo.getVersionNumber())) {
            version.setText("");
        } else {
            version.setText(appInfo.getVersionNumber());
        }
        // Uses the secondary text colour, unlike setSpecialStatus; an empty description again
        // leaves the previous text in place.
        String versionStatus = AppInfoUtil.getVersionStateDes(getContext(), appInfo.getServiceState());
        if (StringUtils2.isNotNullOrEmpty(versionStatus)) {
            describe.setText(versionStatus);
            describe.setTextColor(getResources().getColor(R.color.appgallery_text_color_secondary));
        }
        // The dot drawable is always reset from the service state, even when the description
        // lookup returned nothing.
        view.setBackgroundResource(AppInfoUtil.getVersionDotState(appInfo.getServiceState()));
        // The new-version marker shows only when all three tests pass; for example, isFromApiJar
        // true with state 101 hides it whatever the release type.
        if (isFromApiJar && appInfo.getServiceState() != 101 && appInfo.getReleaseType() != 3) {
            newVersion.setVisibility(View.VISIBLE);
        } else {
            newVersion.setVisibility(View.GONE);
        }
    }
}
