/*
 * Describes one app shown on a distribution card, adding download, pricing, link and filter fields
 * to BaseCardBean. It also defines the int codes these fields take: ctype values, link modes,
 * detail and submit types, and filter bits. isFeatureEnabled combines needInstallFilter_ with the
 * install status that AppStatusService reports for the card's package. BaseDistCard reads the
 * download URL, ctype, size and button flag to drive its DownloadButton and status line.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import java.io.Serializable;
import java.util.List;

import unnamed.AppStatusService;
import unnamed.ComponentLookup;
import unnamed.FieldSecurity;
import unnamed.SerializedField;

public class BaseDistCardBean extends BaseCardBean implements Serializable {

    public static final long serialVersionUID = 8157488219300696035L;

    /**
     * The three DIS_ values are 1, 2 and 4, so each occupies its own bit.
     */
    public static final int DIS_OPEN_FLAG = 1;

    public static final int DIS_DOWNLOAD_FLAG = 2;

    public static final int DIS_OPEN_DETAIL_FLAG = 4;

    public static final int DATA_FREE_STATE = 1;

    /**
     * 已安装应用过滤标识位
     */
    public final static int FILTER_INSTALLED = 1;

    /**
     * 可升级应用过滤标识位
     */
    public final static int FILTER_UPDATABLE = 2;

    /**
     * 不过滤
     */
    public final static int NO_FILTER = 0;

    public static final int CTYPE_NATIVE = 0; //原生

    public static final int CTYPE_H5 = 1; //H5

    public static final int CTYPE_GOOGLE = 2; //google

    public static final int CTYPE_FAST_APP = 3; //快应用

    public static final int CTYPE_ORDER = 4; //应用预约

    public static final int CTYPE_NO_APK_AUTH = 11;
    public static final int CTYPE_NO_APK_UNAUTH = 12;

    public static final int CTYPE_PC_CLOUD_GAME = 13;

    public static final int CTYPE_WISH = 14;

    public static final int CTYPE_VAN_ATTEND = 15;

    public static final int CTYPE_DISCONTINUED = 16;
    public static final int CTYPE_VERTICAL_SEARCH_APP = 19;

    public static final int APP_ANDROID = 0;
    public static final int APP_MAPLE = 1;

    public static final int APP_TYPE_2C = 1;

    public static final int DEPEND_GMS = 1;

    public static final int DETAILTYPE_PERMIT_DETAILS_PAGE_WITH_DOWNLOAD = 101;
    public static final int DETAILTYPE_PERMIT_DETAILS_PAGE = 102;
    public static final int DETAILTYPE_PERMIT_SAFE_WEBVIEW = 103;
    public static final int DETAILTYPE_PERMIT_EXTERNAL_BROWSER = 104;

    public static final int LINK_MODE_DEFAULT = -1;

    /**
     * 下载应用
     */
    public static final int LINK_MODE_DOWNLOAD = 1;

    /**
     * 跳转
     */
    public static final int LINK_MODE_JUMP = 2;

    public static final int STATUS_OFF = 0;

    public static final int STATUS_ON = 1;

    public static final int SUBMITTYPE_PERMIT_SEARCH_APP = 10;
    public static final int SUBMITTYPE_AUTHORIZED_AG = 20;
    public static final int SUBMITTYPE_AUTHORIZED_EXTERNAL = 21;

    public static final int VAN_ATTEND_DISCONTINUE = 1;

    // 从GMS跳转到GP
    public int jumpToGpOnGMSDevice_ = 0;

    // 是否为webapp生成快捷方式
    public int genShortcutForWebApp_ = 0;

    public int gmsSupportFlag_;

    public String aliasName_; // 应用别名

    public int webApp_ = 0;

    /**
     * This is a long here, unlike the String size_ of AppInfoBean. BaseDistCard.buildUpgradeSpan
     * formats it as the full size in the upgrade status text.
     */
    public long size_;

    public String deeplinkOrder_; // 深链跳转地址

    public IntentInfoBean intentInfo_;

    public String tagName_;

    public List<String> tagImgUrls_;

    /**
     * Only the exact text "0" makes isFeatureEnabled return false. Any other value lets the filter
     * bits be checked.
     */
    public String needInstallFilter_ = "";

    public String extIntro_;

    public String sizeDesc_;

    public String stars_;

    public String downloadRecommendUriv1_;

    public String gplinkPkgName_; //谷歌商店页面跳转包名

    public String fileName;

    public String downurl_;

    public String gmsUrl_;

    /**
     * Both price fields are annotated as PRIVACY, and toString leaves them out.
     */
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    public String price_;

    @FieldSecurity(security = SecurityLevel.PRIVACY)
    public String localPrice_;

    public String productId_;

    public String openCountDesc_ = "";

    public List<DependAppBean> dependentedApps_;

    public String fUrl_;

    public String openurl_;

    /**
     * When this is false, BaseDistCard.bindData calls applyButtonStyle on the download button
     * after updating it.
     */
    public boolean dldBtnEnabled = true;

    public String sha256_;

    public int btnDisable_ = 0;

    public int submitType_;

    /**
     * Starts at -1, which is distinct from the download (1) and jump (2) modes.
     */
    public int linkMode_ = LINK_MODE_DEFAULT;

    public int maple_ = APP_ANDROID;

    public List<String> newLabelUrl_;

    public int ctype_ = CTYPE_NATIVE;

    /**
     * The version code is stored as text, defaulting to "0".
     */
    public String versionCode_ = "0";

    public String exIcon_;

    public WatchVRInfoBean exIcons_;

    public int minAge_;

    public int videoFlag_;

    public long bundleSize_;

    @SerializedField
    public long fullSize;

    @SerializedField
    public String logSource;

    public String referrerParam = null;

    public String trackId_ = null;

    public int buttonTextType_ = 0;

    public String detailPageUrl_;

    @SerializedField
    public List<String> sSha2;

    @SerializedField
    public long obbSize;

    public String familyShare = "0";

    public String getNeedInstallFilter() {
        return needInstallFilter_;
    }

    public long getSize() {
        return size_;
    }

    public int getSubmitType() {
        return submitType_;
    }

    public boolean isDldBtnEnabled() {
        return dldBtnEnabled;
    }

    /**
     * Returns false without a package name or when the install filter is "0". Otherwise it returns
     * true when a requested bit matches the package status. For example, feature 3 with status 4
     * fails the installed check, since 4 is neither 0 nor 2, but passes the updatable check.
     */
    @Override
    public boolean isFeatureEnabled(int feature) {
        if (TextUtils.isEmpty(getPackage())) {
            return false;
        }
        if (getNeedInstallFilter().equals("0")) {
            return false;
        }
        // Each set bit queries AppStatusService on its own, so with both bits set the status can
        // be fetched twice.
        if ((feature & FILTER_INSTALLED) == FILTER_INSTALLED) {
            int installStatus = ComponentLookup.get(AppStatusService.class).getAppStatus(getPackage());
            if (installStatus == 0 || installStatus == 2) {
                return true;
            }
        }
        if ((feature & FILTER_UPDATABLE) == FILTER_UPDATABLE) {
            int installStatus = ComponentLookup.get(AppStatusService.class).getAppStatus(getPackage());
            if (installStatus == 3 || installStatus == 4) {
                return true;
            }
        }
        return false;
    }


    /**
     * Only a null app id falls through to the detail id. An empty app id is still returned.
     */
    @Override
    public String getDescription() {
        if (getAppid() != null) {
            return getAppid();
        } else {
            return getDetailId_();
        }
    }

    /**
     * Builds a multi-line dump of identity, icon, download and GMS fields in a buffer sized 512 up
     * front. Price fields are not included.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(512);
        builder.append(this.getClass().getName()).append(" {");
        builder.append("\n\tappid_: ").append(getAppid());
        builder.append("\n\ticon_: ").append(getIcon());
        builder.append("\n\tgifIcon_: ").append(getGifIcon());
        builder.append("\n\tname_: ").append(getName());
        builder.append("\n\tintro_: ").append(getIntro());
        builder.append("\n\tdetailId_: ").append(getDetailId_());
        builder.append("\n\tstars_: ").append(stars_);
        builder.append("\n\tdownurl_: ").append(downurl_);
        builder.append("\n\tpackage_: ").append(getPackage());
        builder.append("\n\tsize_: ").append(String.valueOf(size_));
        builder.append("\n\tgmsSupportFlag_: ").append(gmsSupportFlag_);
        builder.append("\n\tgmsUrl_: ").append(gmsUrl_);
        builder.append("\n}");
        return builder.toString();
    }

    public String getAliasName() {
        return aliasName_;
    }

    public int getBtnDisable() {
        return btnDisable_;
    }

    public int getCtype() {
        return ctype_;
    }

    public String getDownurl() {
        return downurl_;
    }

    public IntentInfoBean getIntentInfo() {
        return intentInfo_;
    }
}
