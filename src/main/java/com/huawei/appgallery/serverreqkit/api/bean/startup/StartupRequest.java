/*
 * Builds the startup request sent under the method name client.front2, carrying device, build,
 * locale, zone, SIM, network and roaming details as public fields. createRequest makes a new
 * instance and passes it to fillRequest, which turns signing off and sets the method, versions,
 * screen data, account or service zone, sub-user flag, cache ID and Wi-Fi flag. fillCommonParams
 * overrides the base-class hook: it first runs the base version, then adds the device spec,
 * package-availability codes, time zone, CPU bitness and roaming state. The roaming state is read
 * from the "roam_time" and "physical_address" flags, which StartupResponse.applyStartupConfig
 * writes or clears, so one response's roaming state feeds the next request.
 */
package com.huawei.appgallery.serverreqkit.api.bean.startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.store.bean.spilt.DeviceSpec;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.TimeZone;

import unnamed.Logger2;
import unnamed.DeviceIdProvider;
import unnamed.BuildInfo;
import unnamed.SystemInfo;
import unnamed.ComponentLookup;
import unnamed.PackageTypeResolver;
import unnamed.DeviceChecker;
import unnamed.SimInfoProvider;
import unnamed.NetworkUtils;
import unnamed.PackageService;
import unnamed.AppLogger3;
import unnamed.HostConfig;
import unnamed.SecurityField;
import unnamed.FlagStore;
import unnamed.SystemPropertyReader;
import unnamed.ConfigChecker;
import unnamed.GmsAvailability;
import unnamed.PackageInfoProvider;
import unnamed.AppConfig;

/**
 * 启动请求
 */
public class StartupRequest extends BaseRequestBean {
    /**
     * api的请求method字段
     */
    public static final String APIMETHOD = "client.front2";

    /**
     * 代表客户端为华为渠道包
     */
    public static final int IS_CHANNEL_PACKAGE = 1;

    /**
     * 代表客户端非华为渠道包
     */
    public static final int NOT_CHANNEL_PACKAGE = 0;

    /**
     * 表示查询cdc成功
     */
    public static final int QUERY_CDC_SUCCEED = 0;

    /**
     * 表示查询cdc失败
     */
    public static final int QUERY_CDC_FAILURE = 1;

    /**
     * 前台启动
     */
    public static final int STARTUP_REQUEST_FORGROUND = 0;

    /**
     * 后台启动
     */
    public static final int STARTUP_REQUEST_BACKGROUND = 1;

    /**
     * 表示系统是32位
     */
    public static final int SYSTEM_32 = 1;

    /**
     * 表示系统是64位
     */
    public static final int SYSTEM_64 = 2;

    /**
     * Set into needServiceZone_ by fillRequest when a separate service zone must be requested; the
     * field's default 0 equals UNNEED_STORE_SERVICE_ZONE.
     */
    public static final int NEED_STORE_SERVICE_ZONE = 1;

    public static final int UNNEED_STORE_SERVICE_ZONE = 0;

    /**
     * 是否第一次启动
     */
    public static final int FIRST_LAUNCH_DATA = 1;

    /**
     * 支持新的rsa算法
     */
    public static final int RSA_VER_2048_OAEP = 3;
    /**
     * Counterpart of FIRST_LAUNCH_DATA for isFirstLaunch_, whose default 0 equals this value.
     */
    public static final int NO_FIRST_LAUNCH_DATA = 0;

    /**
     * mcc mnc
     */
    @SecurityField(security = SecurityLevel.PRIVACY)
    public String mcc_;

    /**
     * Filled from SimInfoProvider in fillCommonParams along with mcc_, and marked as privacy data
     * in the same way.
     */
    @SecurityField(security = SecurityLevel.PRIVACY)
    public String mnc_;

    /**
     * ANDROID的固件版本,如1.6
     */
    public String firmwareVersion_;

    /**
     * 当前客户端版本从AndroidManifest中获得[可选]
     */
    public String version_;

    /**
     * 手机主板固件名称,例如：S2_3.0.0
     */
    public String buildNumber_;

    /**
     * 手机型号信息,例如：U8800
     */
    public String phoneType_;

    /**
     * Taken from BuildInfo.getDensity() in fillRequest.
     */
    public String density_;

    /**
     * AppStore客户端的分辨率,例如：320*480
     */
    public String screen_;

    /**
     * 版本号,例如：1
     */
    public int versionCode_;

    /**
     * 主题[可选]
     */
    public String theme_;

    /**
     * 第三方游戏渠道类型[可选]
     */
    public int gameProvider_ = 0;

    /**
     * 是否多用户空间
     */
    public int isSubUser_ = 0;

    /**
     * 第三方传递过来的渠道号
     */
    public String channelInfo_;

    /**
     * 是否第一次启动标志位
     */
    public int isFirstLaunch_ = 0;

    /**
     * 判断是前台启动还是后台请求
     */
    public int isBack_ = 0;

    public String userIdDigest;

    /**
     * 是否回传vnk
     */
    public String vnk_;

    /**
     * EMUI版本号
     */
    public String emuiVer_ = null;

    /**
     * Set from BuildInfo.getResolution(), which takes no context, while screen_ comes from
     * BuildInfo.getScreen(ctx).
     */
    public String resolution_;

    /**
     * EMUI api版本号
     */
    public int emuiApiLevel_ = 0;

    /**
     * magice ui version
     */
    public String magicui_;

    /**
     * Starts at SYSTEM_32 and is overwritten in fillCommonParams by getSystemBits, so after a fill
     * it holds 1 or 2.
     */
    public int sysBits_ = SYSTEM_32;

    public int oobeMarket_;

    /**
     * accountZone 用户账号所属国家地区信息
     */
    public String accountZone_ = "";

    public int oobe_ = 0;

    /**
     * 申请/业务/上报区域的标识,0=不需要单独申请serviceZone,直接用accountZone的,1=需要单独申请serviceZone
     */
    public int needServiceZone_ = 0;

    /**
     * 是否支持枫叶计划，0：不支持，1：支持
     */
    public int supportMaple_;

    /**
     * 枫叶计划版本，0增量，1全量，-1没拿到版本信息
     */
    public int mapleVer_;

    /**
     * 是否打开手机热点,1 打开热点 , 0 不打开热点
     */
    public int isHotWifi_;

    /**
     * Written through the base-class setDeviceIdType override below.
     */
    public int deviceIdType_;

    /**
     * Built in fillCommonParams from the application context with the builder's enabled flag set
     * to true.
     */
    public DeviceSpec deviceSpecParams_;

    /**
     * Raw code from GmsAvailability for the application context; isGmsSupported queries the same
     * code again for its own check.
     */
    public int gmsAvailableCode_;

    /**
     * 1 only when both packages checked by queryGmsPreInstalled resolve as system or updated
     * system apps, otherwise 0.
     */
    public int gmsPreInstalled_;

    public int gmsSupport_;

    public String lastPhyZone_;

    public String packageName_;

    /**
     * 1 when DeviceChecker.isEnabled() is true at the time fillCommonParams runs, otherwise 0.
     */
    public int r_;

    /**
     * Read back from the "roam_time" flag that StartupResponse stores or removes; it is 0 when the
     * flag is absent.
     */
    public long roamingTime_;

    /**
     * ID of the JVM default TimeZone at fill time, in the form that TimeZone.getID returns, such
     * as Europe/Paris.
     */
    public String timeZone_;

    /**
     * fillRequest sets this to 1 through setZone.
     */
    public int zone_;

    /**
     * 设置EMUI api版本
     *
     * @param emuiApiLevel emuiApiLevel
     */
    public void setEmuiApiLevel(int emuiApiLevel) {
        emuiApiLevel_ = emuiApiLevel;
    }

    /**
     * 设置是否后台请求
     *
     * @param isBack
     */
    public void setIsBack(int isBack) {
        isBack_ = isBack;
    }

    /**
     * 设置是否子用户
     *
     * @param isSubUser
     */
    public void setIsSubUser(int isSubUser) {
        isSubUser_ = isSubUser;
    }

    /**
     * 设置zone
     *
     * @param zone zone
     */
    public void setZone(int zone) {
        zone_ = zone;
    }

    /**
     * Overrides the base hook to report that this request does not need protocol agreement.
     */
    @Override
    public boolean needProtocolAgreement() {
        return false;
    }

    /**
     * 获取 accountZone
     *
     * @return
     */
    public String getAccountZone() {
        return accountZone_;
    }

    /**
     * 设置 accountZone
     *
     * @param accountZone
     */
    public void setAccountZone(String accountZone) {
        accountZone_ = accountZone;
    }

    /**
     * @param deviceIdType deviceIdType
     */
    @Override
    public void setDeviceIdType(int deviceIdType) {
        deviceIdType_ = deviceIdType;
    }

    /**
     * 转化为系统32位和64位
     *
     * @return
     */
    public static int getSystemBits() {
        // Defaults to 32-bit, and any primary ABI string containing arm64 switches to 64-bit. For
        // example, arm64-v8a gives SYSTEM_64 (2), while armeabi-v7a or an empty property gives
        // SYSTEM_32 (1).
        int systemBits = SYSTEM_32;
        String cpuAbi = SystemPropertyReader.get("ro.product.cpu.abi", "");
        if (cpuAbi.contains("arm64")) {
            systemBits = SYSTEM_64;
        }
        AppLogger3.logger.info("StartupRequest", "systeAbi:" + systemBits);
        return systemBits;
    }

    /**
     * Google Play 和 Google 地图均为系统预装时返回1
     */
    public static int queryGmsPreInstalled() {
        int isPreInstalled = 0;
        // Resolves the install type of com.android.vending through the PackageService found by
        // ComponentLookup; SYSTEM_APP and SYSTEM_UPADTE_APP both count as preinstalled.
        PackageTypeResolver.PackageType type = PackageTypeResolver.resolve(
                ComponentLookup.lookup(PackageService.class).findPackage("com.android.vending"));

        int gp = PackageTypeResolver.PackageType.SYSTEM_APP == type || PackageTypeResolver.PackageType.SYSTEM_UPADTE_APP == type ? 1 : 0;

        type = PackageTypeResolver.resolve(
                ComponentLookup.lookup(PackageService.class).findPackage("com.google.android.apps.maps"));

        int gm = PackageTypeResolver.PackageType.SYSTEM_APP == type || PackageTypeResolver.PackageType.SYSTEM_UPADTE_APP == type ? 1 : 0;
        // Both checks must pass: gp=1 with gm=0 still returns 0.
        if (gp == 1 && gm == 1) {
            isPreInstalled = 1;
        }
        return isPreInstalled;
    }

    @Override
    public void fillCommonParams() {
        // The base parameters are filled first, so the startup-specific assignments below take
        // effect after them.
        super.fillCommonParams();
        Context context = ApplicationWrapper.getInstance().getContext();
        deviceSpecParams_ = new DeviceSpec.Builder(context).setEnabled(true).build();
        // isGmsSupported fetches the availability code internally, and the code is fetched once
        // more just below for gmsAvailableCode_.
        gmsSupport_ = isGmsSupported() ? 1 : 0;
        gmsPreInstalled_ = queryGmsPreInstalled();
        gmsAvailableCode_ = queryGmsAvailableCode(context);
        r_ = DeviceChecker.isEnabled() ? 1 : 0;
        timeZone_ = TimeZone.getDefault().getID();

        // Defaults of 0 and an empty string apply when StartupResponse has not persisted roaming
        // time or a physical zone.
        roamingTime_ = FlagStore.getInstance().getLong("roam_time", 0L);
        lastPhyZone_ = FlagStore.getInstance().getString("physical_address", "");
        mcc_ = SimInfoProvider.getMcc();
        mnc_ = SimInfoProvider.getMnc();
        supportMaple_ = ConfigChecker.getMapleConfig().getSupport();
        mapleVer_ = ConfigChecker.getMapleConfig().getVersion();
        sysBits_ = getSystemBits();
    }

    /**
     * Returns true only when com.google.android.gms is installed, carries
     * ApplicationInfo.FLAG_SYSTEM, and reports availability code 0 or 2. A missing package logs an
     * error and returns false.
     */
    public final boolean isGmsSupported() {
        Context context = ApplicationWrapper.getInstance().getContext();
        final String gsfName = "com.google.android.gms";
        PackageInfo pkgInfo = PackageInfoProvider.getPackageInfo(gsfName, context, 0);
        if (pkgInfo == null) {
            Logger2.error("BaseRequestBean", "Google Play services is missing.");
            return false;
        }

        int systemApp = ApplicationInfo.FLAG_SYSTEM;
        // 首先判断com.google.android.gms是否为系统应用
        if ((pkgInfo.applicationInfo.flags & systemApp) == systemApp) {
            // 接着判断GMS可用性
            int gmsAvailableCode = queryGmsAvailableCode(context);
            // Only codes 0 and 2 are accepted; any other code, such as 1, falls through to false.
            if (gmsAvailableCode == 0
                    || gmsAvailableCode == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pass-through to the GmsAvailability singleton, shared by fillCommonParams and
     * isGmsSupported.
     */
    public final int queryGmsAvailableCode(Context context) {
        return GmsAvailability.getInstance().queryAvailableCode(context);
    }

    /**
     * 设置Emui 版本
     *
     * @param emuiVer
     */
    public void setEmuiVer(String emuiVer) {
        emuiVer_ = emuiVer;
    }

    /**
     * Static factory that constructs a request and fills it through fillRequest before returning
     * it.
     */
    public static StartupRequest createRequest() {
        StartupRequest request = new StartupRequest();
        fillRequest(request);
        return request;
    }

    public static void fillRequest(StartupRequest request) {
        Context ctx = ApplicationWrapper.getInstance().getContext();
        // Marks the request as serial and turns signing off by clearing the sign value and the
        // need-sign flag.
        request.setSerial(true);
        request.setSign(null);
        request.setNeedSign(false);

        request.setMethod(APIMETHOD);
        request.firmwareVersion_ = SystemInfo.getFirmwareVersion();
        request.setLocale(SystemInfo.getLocale());
        request.setZone(1);
        request.version_ = ConfigChecker.getVersionName(ctx);
        request.buildNumber_ = BuildInfo.getBuildNumber();
        request.phoneType_ = Build.MODEL;
        request.density_ = BuildInfo.getDensity();
        request.setScreen(BuildInfo.getScreen(ctx));
        request.versionCode_ = ConfigChecker.getVersionCode(ctx);
        request.theme_ = "true";
        request.resolution_ = BuildInfo.getResolution();
        request.setStoreApi("clientApi");
        request.packageName_ = ctx.getPackageName();

        request.setEmuiVer(DeviceIdProvider.getInstance().getEmuiVer());
        request.setEmuiApiLevel(DeviceIdProvider.getInstance().getEmuiApiLevel());

        // magicui_ stays null when the provider reports a null or empty value.
        String magicUi = DeviceIdProvider.getInstance().getMagicUi();
        if (!TextUtils.isEmpty(magicUi)) {
            request.setMagicui(magicUi);
        }
        //设置accountZone
        request.setAccountZone(HostConfig.getAccountZone());
        // When the host requires a service zone and the user has selected none, the account zone
        // is replaced by the service zone and needServiceZone_ becomes 1. Otherwise
        // needServiceZone_ keeps 0 and accountZone_ keeps the HostConfig account zone.
        if (HostConfig.isServiceZoneRequired() && TextUtils.isEmpty(AppConfig.getInstance().getSelectedZone())) {
            //需要单独申请服务区时使用服务区
            request.setNeedServiceZone(NEED_STORE_SERVICE_ZONE);
            request.setAccountZone(HostConfig.getServiceZone());
        }
        // Any nonzero sub-user flag, for example 10, is normalized to 1.
        request.setIsSubUser(BuildInfo.getSubUserFlag() == 0 ? 0 : 1);

        // Concatenates method, final account zone, version and site ID, so it must come after the
        // zone override. For example, zone CN, version 1.0 and site 1 give client.front2CN1.01.
        request.setCacheId(APIMETHOD + request.getAccountZone() + request.getVersion() + unnamed.SiteManager.getSiteId());
        // 1 only when a network is available and Wi-Fi is connected; no network or a non-Wi-Fi
        // connection gives 0.
        request.isHotWifi_ = !NetworkUtils.isNetworkAvailable(ctx) || !NetworkUtils.isWifiConnected(ctx) ? 0 : 1;
        request.supportMaple_ = ConfigChecker.getMapleConfig().getSupport();
        request.mapleVer_ = ConfigChecker.getMapleConfig().getVersion();
    }

    /**
     * 设置屏幕参数
     *
     * @param screen
     */
    public void setScreen(String screen) {
        screen_ = screen;
    }

    public String getVersion() {
        return version_;
    }

    /**
     * 设置系统magic ui version
     *
     * @param magicui
     */
    public void setMagicui(String magicui) {
        magicui_ = magicui;
    }

    /**
     * Takes NEED_STORE_SERVICE_ZONE or UNNEED_STORE_SERVICE_ZONE; fillRequest passes the former
     * when a service zone is required.
     */
    public void setNeedServiceZone(int serviceZone) {
        needServiceZone_ = serviceZone;
    }
}
