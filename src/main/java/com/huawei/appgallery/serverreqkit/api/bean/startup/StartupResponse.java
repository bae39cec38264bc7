/*
 * Holds the startup reply as public fields: report switches, site ID, zones, backup IPs, roaming
 * time, tabs, pad guide-page apps and other server settings, with nested beans for IPs, guide-page
 * groups, guide-page apps and tabs. applyStartupConfig, also reached through applyResponse with a
 * null request, pushes these values into global holders. The pad flag goes to AppConfig and the
 * report switches go to AnalyticsReporter, EventReporter and StartupListener. The site ID goes to
 * SiteManager, the backup IPs to StartupListener and BackIpManager, and the roaming time, physical
 * zone, sign and services flag to FlagStore and StartupCache. Report switches treat the default -1
 * the same as 1.
 */
package com.huawei.appgallery.serverreqkit.api.bean.startup;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.card.base.bean.KeywordInfo;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appmarket.framework.startevents.bean.CountryInfo;
import com.huawei.appmarket.framework.startevents.bean.UrlInfo;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils;
import unnamed.ComponentLookup;
import unnamed.StartupCache;
import unnamed.BackIpManager;
import unnamed.SidConfig;
import unnamed.EventReporter;
import unnamed.SecurityField;
import unnamed.JsonField;
import unnamed.FlagStore;
import unnamed.AnalyticsReporter;
import unnamed.StartupListener;
import unnamed.SiteManager;
import unnamed.AppConfig;

/**
 * 启动响应
 */
public class StartupResponse extends BaseResponseBean {

    /**
     * 渠道号是无用的，填充"0"
     */
    public static final String CHANNELNO_USELESS = "0";

    /**
     * 渠道号查询失败，填充-1
     */
    public static final String CHANNELNO_QUERY_FAILURE = "-1";


    /**
     * 上报开关默认填充-1
     */
    public static final int REPORT_DEFAULT = -1;

    /**
     * 上报开关，0:不支持上报, 1：支持上报
     */
    public static final int REPORT_YES = 1;

    /**
     * 该接口调用成功
     */
    public static final int SUCCESS = 0;

    /**
     * 必须登录
     */
    public static final int MUST_LOGIN = 1;

    /**
     * 表示支持
     */
    public static final int SUPPORT = 1;

    /**
     * A non-empty value is handed by applyStartupConfig to StartupCache with the service type and
     * to AnalyticsReporter.
     */
    public String sign_;

    /**
     * Starts at REPORT_DEFAULT (-1), which isSupportedValue treats as enabled, so only a value
     * other than 1 or -1 turns this reporting off.
     */
    public int biLogReport_ = REPORT_DEFAULT;

    /**
     * Same -1 default and enablement rule as biLogReport_, but passed to EventReporter.
     */
    public int bigDataLogReport_ = REPORT_DEFAULT;

    /**
     * Tab tree: each TabInfo may carry child tabs in its own tabInfo_ list.
     */
    public List<TabInfo> tabInfo_;

    /**
     * Passed to SiteManager.setSiteId; StartupRequest later reads the site ID from SiteManager
     * into its cache ID.
     */
    public int siteID_;

    public String serviceZone_;

    /**
     * Copied into StartupCache at the end of every applyStartupConfig call.
     */
    public int gmsSupport_;

    public int supportWish_;

    /**
     * A value of 0 or below clears the persisted roaming state, while a positive value is stored
     * under roam_time and read by the next StartupRequest.
     */
    public long roamingTime_;

    //mLogin_为服务端下发的参数，代表该国家是否必登
    //0 非必登/公测国, 1 一定要登陆/正式国
    public int mLogin_ = MUST_LOGIN;

    /**
     * The same list reference is given to both StartupListener and BackIpManager, and it stays
     * null when nothing was assigned.
     */
    @SecurityField(security = SecurityLevel.PRIVACY)
    public List<IPInfo> backips_;

    //申请下来的服务区
    public int isServiceZone_ = 1;

    //申请下来的服务区所属国家
    public CountryInfo supportCountry_;

    /**
     * Goes through isSupportedValue before reaching StartupListener, so both -1 and 1 turn CDN log
     * reporting on.
     */
    public int cdnLogReport_ = REPORT_DEFAULT;

    /**
     * 是否是pad的标识
     */
    public int isPad_;

    /**
     * pad 引导页周围应用信息
     */
    public List<OOBEInfos> oobe_;

    /**
     * 代表申请到的物理区zone,CN或者EU
     */
    @SecurityField(security = SecurityLevel.PRIVACY)
    public String phyZone_;

    /**
     * 拔号配置，0不拨号，1拨号
     */
    public int isPreConn_ = 0;

    /**
     * 远程获取年龄
     */
    public int ageRange_;

    public List<KeywordInfo> carouselKeywords_;

    public int isAddUrl_;

    public UrlInfo addUrlInfo_;

    public int isGetSurprise_ = 0;

    /**
     * Every new instance starts with response code 1.
     */
    public StartupResponse() {
        setResponseCode(1);
    }

    /**
     * deveceid和后台ip，及签名获取,cdn开关等配置的设置
     *
     * @param req 启动请求
     */
    public void applyStartupConfig(RequestBean req) {
        // The service type comes from SidConfig unless the request is a BaseRequestBean, whose own
        // type wins. applyResponse passes null, so that path uses the SidConfig value.
        int serviceType = SidConfig.getStartupServiceType();
        if (req instanceof BaseRequestBean) {
            serviceType = ((BaseRequestBean) req).getServiceType();
        }
        //设置isPad标记
        applyPadFlag();
        //设置云侧上报
        AnalyticsReporter.setBiLogReport(isSupportedValue(getBiLogReport()));
        EventReporter.setBigDataLogReport(isSupportedValue(getBigDataLogReport()));
        //设置siteId
        SiteManager.setSiteId(getSiteId());
        // StartupListener is looked up again on each call; it receives the pre-connect flag, the
        // backup IPs and the CDN switch.
        ComponentLookup.lookup(StartupListener.class).setPreConnect(getIsPreConn());
        ComponentLookup.lookup(StartupListener.class).setBackIps(getBackIps());
        ComponentLookup.lookup(StartupListener.class).setCdnLogReport(isSupportedValue(getCdnLogReport()));
        BackIpManager.getInstance().setBackIps(getBackIps());
        //持久化领取的漫游时间
        if (roamingTime_ <= 0L) {
            // Removes the combined key made of the old physical zone followed by the old roaming
            // time, for example EU1000 for zone EU and time 1000. This happens only when both were
            // stored.
            String cachePhyAddress = FlagStore.getInstance().getString("physical_address", "");
            long perTime = FlagStore.getInstance().getLong("roam_time", 0L);
            if (perTime != 0L && !StringUtils.isEmpty(cachePhyAddress)) {
                FlagStore.getInstance().remove(cachePhyAddress + perTime);
            }
            // Clears both flags and the in-memory copies, so the next StartupRequest reads 0 and
            // an empty string.
            FlagStore.getInstance().remove("physical_address");
            FlagStore.getInstance().remove("roam_time");
            StartupCache.getInstance().setRoamingTime(0L);
            StartupCache.getInstance().setPhysicalAddress("");
        } else {
            // Only the time is written here; the physical zone is stored separately just below.
            FlagStore.getInstance().putLong("roam_time", roamingTime_);
            StartupCache.getInstance().setRoamingTime(roamingTime_);
        }
        //持久化申请的物理区
        if (!StringUtils.isEmpty(phyZone_)) {
            // An empty phyZone_ leaves any stored address in place, unless the non-positive
            // roaming branch above has just removed it.
            FlagStore.getInstance().putString("physical_address", phyZone_);
            StartupCache.getInstance().setPhysicalAddress(phyZone_);
        }

        // Sign and service type are cached only when the sign is non-empty, so an empty sign
        // leaves the previously cached sign unchanged.
        if (!TextUtils.isEmpty(getSign())) {
            StartupCache.getInstance().setSignAndType(getSign(), serviceType);
            AnalyticsReporter.setSign(getSign());
        }
        StartupCache.getInstance().setGmsSupport(gmsSupport_);
    }

    /**
     * Returns true for SUPPORT (1) and REPORT_DEFAULT (-1); for example, 0 and 2 both return
     * false.
     */
    public final boolean isSupportedValue(int value) {
        return SUPPORT == value || REPORT_DEFAULT == value;
    }

    // ipServer获取的后台地址IP
    public static class IPInfo extends JsonBean {

        /**
         * Address carried in the backup-IP list that applyStartupConfig hands to StartupListener
         * and BackIpManager.
         */
        @SecurityField(security = SecurityLevel.PRIVACY)
        public String uri_;

        // 1表示后台地址IP，2表示backupUri
        @SecurityField(security = SecurityLevel.PRIVACY)
        public int use_;

    }

    /**
     * pad引导页 周围应用信息bean
     */
    public static class OOBEInfos extends JsonBean implements Serializable {

        public static final long serialVersionUID = 7371874509115451850L;

        //推荐的APP
        public List<OOBEAppInfo> apps_;
        //隐藏的APP
        public List<OOBEAppInfo> hiddenApps_;

        public int selectedCount_;

        public int changeID_ = 0;

    }

    /**
     * pad引导页周围应用信息app 信息
     */
    public static class OOBEAppInfo extends JsonBean implements Serializable {

        public static final long serialVersionUID = -7359843954110334175L;

        // Id.(String,Y).
        public String id_;

        // Application package name.(String,Y).
        public String package_;

        // Application signature.(String,Y)
        public String sha256_;

        // Application name.(String,Y)
        public String name_;

        // Icon url.(String,Y)
        public String icon_;

        // Download url.(String,Y)
        public String downurl_;

        // Latest versionCode(String,Y)
        public String versionCode_;

        // Size(String,Y)
        public String size_;

        // 应用是否选中
        public boolean selected_ = false;

        // 0代表可以取消，1代表必装
        public int selectRule_ = 1;

        //详情id
        public String detailId_;

        //分包类型
        public int packingType_;

        //目标sdk
        public String targetSdk_;

        public int gmsSupportFlag_;

        // 是否支持枫叶计划，0：不支持，1：支持
        public int maple_ = 0;

        // 该应用依赖的应用信息
        public List<OOBEAppInfo> dependApp_ = null;

        // 应用gif图标
        @JsonField
        public String gifIcon;

        // 应用扩展功能：-1代表不做特殊处理，普通判断； 0代表是否下载完后需要插装；
        // 1代表是否下载完后需要隐藏应用自启动； 2代表是否下载完后需要隐藏
        @JsonField
        public int ctype;

        // 是否需要提交报名，0 不需要为走正常流程；1需要预约报名
        @JsonField
        public int submitType;

        // 安装前是否需要弹出免责声明，0 不需要；1需要
        @JsonField
        public int showDisclaimer;

        /**
         * sha2签名字段
         */
        @JsonField
        public List<String> sSha2;
    }

    /**
     * TabInfo.
     */
    public static class TabInfo extends JsonBean implements Serializable {

        public static final int STYLE_DEF = 0;

        public static final int STYLE_IMM = 1;

        public static final String SELECTED_TAG = "1";

        public static final long serialVersionUID = -7359843954110334175L;

        public String tabId_;

        // Tab名.
        public String tabName_;

        // Tab名的拼音，保留原有的统计逻辑
        public String statKey_;

        // 栏目图标
        public String tabIcon_;

        // Tab点击后的图标
        public String tabIconClicked_;

        // 分类下是否有下级节点
        public int hasChild_;

        // Index.
        public int index;

        // 当前Tab标签.
        public String currentTag_;

        // 级联的子栏目.
        public List<TabInfo> tabInfo_;

        // TagId
        public String realTabId_;

        // 分类间的间隔的高度，单位为dp.
        public int marginTop_ = 41;

        // 排列顺序 0 应用 1游戏
        public int fixedSort_ = 0;

        // 0:默认 1：立即生效
        public int style_;

        public String funFlag_;

        // 0 不支持， 1 支持
        public int swipeDownRefresh_;

        // 0:调用店搜，1：内置店搜
        @JsonField
        public String searchSchema;

        // URI  集中式
        @JsonField
        public String searchRecommendUri;

        /**
         * 0:只有翻译标题，1：翻译标题添加图标
         */
        @JsonField
        public int titleIconType;

        /**
         * 1:只有翻译标题，2：默认标题
         */
        @JsonField
        public String titleType;

        public String getStatKey() {
            return statKey_;
        }

        public int getSwipeDownRefresh() {
            return swipeDownRefresh_;
        }


        /**
         * getCurrentTag.
         *
         * @return String
         */
        public String getCurrentTag() {
            return currentTag_;
        }

        /**
         * getIndex.
         *
         * @return int
         */
        public int getIndex() {
            return index;
        }

        /**
         * getMarginTop.
         *
         * @return int
         */
        public int getMarginTop() {
            return marginTop_;
        }

        /**
         * getRealTabId.
         *
         * @return String
         */
        public String getRealTabId() {
            return realTabId_;
        }

        /**
         * getTabId.
         *
         * @return String
         */
        public String getTabId() {
            return tabId_;
        }

        /**
         * getTabName.
         *
         * @return String
         */
        public String getTabName() {
            return tabName_;
        }

        public int getStyle() {
            return style_;
        }

        /**
         * 获取搜索schema
         *
         * @return
         */
        public String getSearchSchema() {
            return searchSchema;
        }

        /**
         * 获取搜索URI
         *
         * @return
         */
        public String getSearchRecommendUri() {
            return searchRecommendUri;
        }

        /**
         * toString.
         */
        @Override
        public String toString() {
            // Builds a debug string from the getters with an initial capacity of 256 characters.
            // It covers index, IDs, name, tag, margin, stat key, style and the refresh flag, and
            // leaves out child tabs and search fields.
            StringBuilder builder = new StringBuilder(256);
            builder.append("TabInfo [index=")
                    .append(getIndex())
                    .append(", tabId_=")
                    .append(getTabId())
                    .append(", tabName_=")
                    .append(getTabName())
                    .append(", currentTag_=")
                    .append(getCurrentTag())
                    .append(", marginTop_=")
                    .append(getMarginTop())
                    .append(", statKey_=")
                    .append(getStatKey())
                    .append(", style_=")
                    .append(getStyle())
                    .append(", swipeDownRefresh_=")
                    .append(getSwipeDownRefresh())
                    .append("]");
            return builder.toString();
        }

    }

    public String getSign() {
        return sign_;
    }

    /**
     * Returns the list reference itself, which applyStartupConfig passes to two separate holders.
     */
    public List<IPInfo> getBackIps() {
        return backips_;
    }

    public int getBiLogReport() {
        return biLogReport_;
    }

    public int getBigDataLogReport() {
        return bigDataLogReport_;
    }

    public int getIsServiceZone() {
        return isServiceZone_;
    }

    public int getSiteId() {
        return siteID_;
    }

    public int getCdnLogReport() {
        return cdnLogReport_;
    }

    public int getIsPad() {
        return isPad_;
    }

    /**
     * 设置isPad标记
     */
    public final void applyPadFlag() {
        // Forwards the server's isPad_ value to AppConfig unchanged; it is the first step of
        // applyStartupConfig.
        AppConfig.getInstance().setPad(getIsPad());
    }

    public void applyResponse() {
        // Applying with a null request makes applyStartupConfig use SidConfig's startup service
        // type when caching the sign.
        applyStartupConfig((RequestBean) null);
    }

    //获取是否拨号标记
    public int getIsPreConn() {
        return isPreConn_;
    }
}
