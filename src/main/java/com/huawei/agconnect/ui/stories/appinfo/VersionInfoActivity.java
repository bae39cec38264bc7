/*
 * Shows one app's detail page from the AppAbsInfo passed in the launching intent, then fills in
 * the category, compatible devices, the version list and remote-configured items from server
 * calls. initView binds the views and runs initData, which may first load the shared category tree
 * and then chains the detail request and the version-list request. Every outcome is posted as a
 * Message to VersionInfoHandler, whose handleMessage calls refreshLayout to switch between the
 * loading, error and detail views. onResume separately refreshes the interactive-center dot on the
 * title bar.
 */
package com.huawei.agconnect.ui.stories.appinfo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.huawei.agconnect.main.agreement.AgreementSignStatus;
import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.request.AppInfoRequest;
import com.huawei.agconnect.main.cloud.request.AppKindListRequest;
import com.huawei.agconnect.main.cloud.request.EffectiveRecordsRequest;
import com.huawei.agconnect.main.cloud.request.VersionInfoListRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.AppAbsInfo;
import com.huawei.agconnect.main.cloud.serverbean.AppInfo;
import com.huawei.agconnect.main.cloud.serverbean.AppInfoResponseBean;
import com.huawei.agconnect.main.cloud.serverbean.AppParentType;
import com.huawei.agconnect.main.cloud.serverbean.AppSubKindType;
import com.huawei.agconnect.main.cloud.serverbean.AppTagsType;
import com.huawei.agconnect.main.cloud.serverbean.DeviceType;
import com.huawei.agconnect.main.cloud.serverbean.VersionInfo;
import com.huawei.agconnect.main.cloud.serverbean.VersionListResponseBean;
import com.huawei.agconnect.main.cloud.serverbean.WidgetConfigData;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveRecordsResponseBean;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.utils.AgcUtil;
import com.huawei.agconnect.ui.base.AgcBaseActivity;
import com.huawei.agconnect.ui.stories.interactcenter.InteractAgreementToSignHelper;
import com.huawei.agconnect.ui.stories.interactcenter.InteractCenterUtil;
import com.huawei.agconnect.ui.stories.interactcenter.InteractSharePreUtil;
import com.huawei.agconnect.ui.view.CustomFragmentTitleBar;
import com.huawei.agconnect.ui.view.LoadingView;
import com.huawei.agconnect.ui.view.NetworkErrorView;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.BundleHelper;
import unnamed.CommonUtils;
import unnamed.GsonUtils;
import unnamed.HttpRequestSender;
import unnamed.IdHashUtils;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.ToastManager;

/**
 * 版本信息
 */
public class VersionInfoActivity extends AgcBaseActivity implements View.OnClickListener {
    public static final String TAG = "VersionInfoActivity";

    /**
     * Extras key under which initData reads the Parcelable AppAbsInfo that drives every request on
     * this page.
     */
    public static final String APP_INFO_BEAN = "appInfoBean";

    public static final String APP_MARKET_PACKAGE_NAME = "com.huawei.appmarket";

    /**
     * Service state that getVersionInfo drops, but only when the server returns more than one
     * version.
     */
    public static final int REMOVAL_REJECTED = 301;

    /**
     * Filled by getVersionInfo before the success message is posted, then read by refreshAppInfo
     * to build one row per entry.
     */
    public List<VersionInfo> versionInfoList = new ArrayList<>();

    public TextView appCategoryTv;

    public TextView appIdTv;

    public ImageView appIconIm;

    public TextView appNameTv;

    public TextView compatibleDeviceTv;

    public TextView jumpMarket;

    public LoadingView loadingView;

    public NetworkErrorView networkErrorView;

    public LinearLayout appDetail;

    /**
     * Created in initView before initData runs, because every network callback reports its result
     * through it.
     */
    public VersionInfoHandler handler;

    public AppAbsInfo appAbsInfo;

    public LinearLayout versionListContainer;

    /**
     * Set from the AppInfo in refreshAppInfo right before getSupportDevice reads it, so that order
     * must be kept.
     */
    public List<DeviceType> deviceTypes;

    /**
     * Values used as Message.what and switched on in refreshLayout; any other value falls through
     * to the network-error view.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int SERVER_ERROR = 2;
    public static final int GET_APP_INFO_SUCCESS = 3;
    public static final int LOADING = 4;

    public CustomFragmentTitleBar appDetailTitleBar;

    /**
     * Replaced in getRemoteConfigData on each successful load and walked by addRemoteConfigLayout.
     */
    public List<WidgetConfigData> widgetConfigDataList = new ArrayList<>();

    public LinearLayout remoteConfigListContainer;

    /**
     * Static, so a category tree loaded once is reused by every later instance in the process; it
     * stays null after a failed load, so the next initData tries the load again.
     */
    public static AppParentType[] PARENT_TYPE_ARRAY;

    @Override
    public void initView() {
        setContentView(R.layout.activity_version_info);

        appIconIm = findViewById(R.id.app_icon_image);
        appNameTv = findViewById(R.id.app_name_text);
        appIdTv = findViewById(R.id.app_id_text);
        appCategoryTv = findViewById(R.id.app_category_text);
        compatibleDeviceTv = findViewById(R.id.compatible_device_text);
        jumpMarket = findViewById(R.id.go_to_hiapp_text);
        loadingView = findViewById(R.id.app_info_detail_loading);
        networkErrorView = findViewById(R.id.app_info_detail_network);
        appDetail = findViewById(R.id.app_detail);
        versionListContainer = findViewById(R.id.app_detail_info_version_container);
        remoteConfigListContainer = findViewById(R.id.remote_config_container);

        // Retry from the error view reruns the whole initData chain, including the LOADING
        // message.
        networkErrorView.setNetworkRefreshCallback(this::initData);

        handler = new VersionInfoHandler(this);

        initTitleBar();
        // initTitleBar must run before initData, and the handler must exist before it, since
        // initData posts LOADING at once.
        initData();
        initListener();
    }

    /**
     * Reads the app from the intent, shows its icon, name and id right away, then starts the
     * request chain; without an AppAbsInfo it only logs, and the layout keeps whatever visibility
     * the XML gives it.
     */
    private void initData() {
        SafeIntent intent = new SafeIntent(getIntent());
        appAbsInfo = (AppAbsInfo) new BundleHelper(intent.getExtras()).getParcelable(APP_INFO_BEAN);

        if (appAbsInfo == null) {
            AppLogger.error(TAG, "appAbsInfo is null");
            return;
        }

        ImageLoader.load(appIconIm, appAbsInfo.getAppIcon(), R.drawable.ic_default_app_icon);
        appNameTv.setText(appAbsInfo.getAppName());
        appIdTv.setText(getResources().getString(R.string.IDS_app_id) + appAbsInfo.getAppId());
        // make loading
        handler.sendEmptyMessage(LOADING);

        // The category list is fetched only while no earlier instance has cached it; either way
        // control ends in getAppDetailInfo.
        if (PARENT_TYPE_ARRAY == null) {
            getAppTypeListAndDetail();
        } else {
            getAppDetailInfo();
        }
    }

    /**
     * Loads the category tree for findTypeFromTypeArray; every failure path still calls
     * getAppDetailInfo, so the page loads without a category line instead of stalling.
     */
    private void getAppTypeListAndDetail() {
        HttpRequestSender.send(new AppKindListRequest(), (AgcHttpResponse response) -> {
            if (response == null || !response.isOk()) {
                AppLogger.error(TAG, "getAppTypeList response is null.");
                getAppDetailInfo();
                return;
            }

            AppParentType[] appParentTypeArray = response.getHttpBean(AppParentType[].class);
            if (appParentTypeArray == null) {
                AppLogger.error(TAG, "get getAppTypeList bean fail.");
                getAppDetailInfo();
                return;
            }

            // Cached only on success, so a null or failed response never overwrites an earlier
            // tree.
            PARENT_TYPE_ARRAY = appParentTypeArray;
            getAppDetailInfo();
        });
    }

    private void initListener() {
        jumpMarket.setOnClickListener(this::onClick);
    }

    /**
     * The notify dot's visibility is set here from InteractCenterUtil, and onResume sets it again,
     * together with its status.
     */
    private void initTitleBar() {
        this.appDetailTitleBar = findViewById(R.id.app_info_detail_title_bar);
        appDetailTitleBar.setRightButtonVisibility(View.GONE);
        if (InteractCenterUtil.isNotifyViewVisible()) {
            appDetailTitleBar.setNotifyViewVisibility(View.VISIBLE);
        } else {
            appDetailTitleBar.setNotifyViewVisibility(View.GONE);
        }
        appDetailTitleBar.setTitleText(getString(R.string.IDS_app_info));
        appDetailTitleBar.setTitleTextColor(getResources().getColor(R.color.emui_color_text_primary));
        appDetailTitleBar.setBackArrowVisibility(View.VISIBLE);
        appDetailTitleBar.setTitleBarClickCallback(this);
    }

    @Override
    public void onClick(View v) {
        // Calls that CommonUtils.isInvalidClick rejects are dropped before the id is checked.
        if (CommonUtils.isInvalidClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.go_to_hiapp_text:
                jump2Market();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * Opens the interactive center only when a network is available and the agreement is signed;
     * otherwise it shows a toast for the first check that fails.
     */
    @Override
    public void onClickNotify() {
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            // 无可用网络，提示用户
            ToastManager.makeTextFromResource(BaseApplication.getContext(), R.string.no_available_network_prompt_toast,
                Toast.LENGTH_SHORT).show2();
            return;
        }

        if (!AgreementSignStatus.getInstance().isSignAgreement()) {
            // 需要签署协议，提示用户签署协议
            ToastManager.makeTextFromResource(BaseApplication.getContext(), R.string.IDS_agreement_to_sign,
                Toast.LENGTH_SHORT).show2();
            return;
        }

        // A new helper is made per tap; enterInteractiveCenter does the navigation.
        InteractAgreementToSignHelper agreementToSignHelper = new InteractAgreementToSignHelper();
        agreementToSignHelper.enterInteractiveCenter();
    }

    /**
     * Second step of the chain: checks connectivity, requests the app detail, and hands the
     * AppInfo to getVersionInfo, which posts the final success or error message.
     */
    private void getAppDetailInfo() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(NETWORK_ERROR);
            return;
        }

        // The app id is sent as text here, while getVersionInfo passes the raw getAppId value to
        // its request.
        HttpRequestSender.send(new AppInfoRequest(String.valueOf(appAbsInfo.getAppId())),
            (AgcHttpResponse agcHttpResponse) -> {
                if (agcHttpResponse == null || !agcHttpResponse.isOk()) {
                    AppLogger.error(TAG, "get Detail info failed !");
                    handler.sendEmptyMessage(SERVER_ERROR);
                    return;
                }

                // Runs before the bean check, so the raw appInfo JSON is stored on appAbsInfo even
                // when the return code later signals an error.
                setRemoteConfigJson(agcHttpResponse);

                AppInfoResponseBean appInfoResponseBean = agcHttpResponse.getHttpBean(AppInfoResponseBean.class);
                // Any missing bean, missing ret or non-zero code shows the server-error view.
                if (appInfoResponseBean == null || appInfoResponseBean.getRet() == null
                    || appInfoResponseBean.getRet().getCode() != 0) {
                    handler.sendEmptyMessage(SERVER_ERROR);
                    return;
                }

                // The detail is not shown yet; it travels with the version request and comes back
                // as message.obj.
                getVersionInfo(appInfoResponseBean.getAppInfo());
            });
    }

    /**
     * Hides all three views first, so exactly one of them is shown afterward, or none when a
     * success message carries something other than an AppInfo.
     */
    private void refreshLayout(int what, Object obj) {
        networkErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        appDetail.setVisibility(View.GONE);
        switch (what) {
            case SERVER_ERROR:
                refreshServerErrorLayout();
                break;
            case GET_APP_INFO_SUCCESS:
                refreshSuccessLayout(obj);
                break;
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                break;
            case NETWORK_ERROR:
            default:
                refreshNetWorkErrorLayout();
                break;
        }
    }

    private void refreshServerErrorLayout() {
        networkErrorView.setNetworkErrorText(getResources().getString(R.string.IDS_server_error));
        networkErrorView.setVisibility(View.VISIBLE);
    }

    private void refreshNetWorkErrorLayout() {
        networkErrorView.setNetworkErrorText(getResources().getString(R.string.no_available_network_prompt_toast));
        networkErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Only an AppInfo payload is drawn; anything else leaves every view hidden after
     * refreshLayout's reset.
     */
    private void refreshSuccessLayout(Object obj) {
        if (!(obj instanceof AppInfo)) {
            return;
        }

        // The config list must be loaded before refreshAppInfo, whose last step reads
        // widgetConfigDataList.
        getRemoteConfigData();

        AppInfo appInfo = (AppInfo) obj;
        refreshAppInfo(appInfo);
    }

    /**
     * Fills the detail area from the AppInfo and the versionInfoList gathered earlier; the
     * category and device lines are hidden when they would be empty.
     */
    private void refreshAppInfo(AppInfo appInfo) {
        appDetail.setVisibility(View.VISIBLE);

        // 赋值类型
        deviceTypes = appInfo.getDeviceTypes();
        // Returns an empty string when the category tree never loaded, which hides the category
        // line.
        String type = findTypeFromTypeArray(appInfo);
        if (StringUtils.isNotNullOrEmpty(type)) {
            appCategoryTv.setVisibility(View.VISIBLE);
            StringBuilder appCategoryBuilder = new StringBuilder(getString(R.string.IDS_app_category));
            appCategoryBuilder.append(type);
            appCategoryTv.setText(appCategoryBuilder.toString());
        } else {
            appCategoryTv.setVisibility(View.GONE);
        }

        // 赋值支持设备
        StringBuilder supportDevice = getSupportDevice();
        // The trim is needed because getSupportDevice ends every description with a space, so a
        // result made only of spaces counts as empty.
        if (StringUtils.isNotNullOrEmpty(supportDevice.toString().trim())) {
            StringBuilder compatibleDevice = new StringBuilder(getString(R.string.IDS_compatible_device));
            compatibleDevice.append(supportDevice.toString());
            compatibleDeviceTv.setText(compatibleDevice.toString());
            compatibleDeviceTv.setVisibility(View.VISIBLE);
        } else {
            compatibleDeviceTv.setVisibility(View.GONE);
        }

        // 设置版本信息显示
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both containers are cleared before they are filled, so a refresh after a retry does not
        // stack duplicate rows.
        versionListContainer.removeAllViews();
        for (int i = 0; i < versionInfoList.size(); i++) {
            AppDetailInfoVersionItem appDetailInfoVersionItem = new AppDetailInfoVersionItem(this);
            VersionInfo item = versionInfoList.get(i);
            // The last argument is false only for the final row; with three versions the calls
            // pass true, true, false.
            appDetailInfoVersionItem.setVersionInfo(item, versionInfoList.size(), i != versionInfoList.size() - 1);
            versionListContainer.addView(appDetailInfoVersionItem, layoutParams);
        }

        // Rows are built only from configs that pass the ownership or permission check in
        // addRemoteConfigLayout.
        remoteConfigListContainer.removeAllViews();
        // 添加相关配置
        addRemoteConfigLayout(layoutParams);
    }

    /**
     * Builds a path such as "Games/Puzzle/Match" when parent id "5", sub-kind "12" and tag "3" all
     * equal the app's parent, child and grandchild types.
     */
    private String findTypeFromTypeArray(AppInfo appInfo) {
        StringBuilder sb = new StringBuilder();
        if (PARENT_TYPE_ARRAY == null || appInfo == null) {
            return sb.toString();
        }
        for (AppParentType appParentType : PARENT_TYPE_ARRAY) {
            // Numeric types are compared as text against the tree's string ids.
            if (!String.valueOf(appInfo.getParentType()).equals(appParentType.getId())) {
                continue;
            }
            sb.append(appParentType.getName());
            // A parent with no sub-kinds adds just its name.
            if (appParentType.getSubKind() == null || appParentType.getSubKind().isEmpty()) {
                continue;
            }

            for (AppSubKindType subKindType : appParentType.getSubKind()) {
                // Each level is searched only inside the entry matched above it, so a sub-kind id
                // matches only under the right parent.
                if (!String.valueOf(appInfo.getChildType()).equals(subKindType.getId())) {
                    continue;
                }
                sb.append("/");
                sb.append(subKindType.getName());
                if (subKindType.getTags() == null || subKindType.getTags().isEmpty()) {
                    continue;
                }

                for (AppTagsType tagsType : subKindType.getTags()) {
                    if (!String.valueOf(appInfo.getGrandChildType()).equals(tagsType.getId())) {
                        continue;
                    }
                    sb.append("/");
                    sb.append(tagsType.getName());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns one description followed by a space for each code that maps to one; for adapters
     * "1,2" mapped to descriptions D1 and D2 the result is "D1 D2 ".
     */
    private StringBuilder getSupportDevice() {
        StringBuilder result = new StringBuilder();
        // 每个DeviceType里面的appAdapters可能是多项逗号分隔的
        for (int i = 0; i < deviceTypes.size(); i++) {
            String appAdapters = deviceTypes.get(i).getAppAdapters();
            // DeviceTypes with null or empty adapter strings add nothing.
            if (!StringUtils.isNotNullOrEmpty(appAdapters)) {
                continue;
            }

            // One DeviceType may list several adapter codes separated by commas, and each is
            // looked up on its own.
            String[] splitApps = appAdapters.split(",");
            for (String app : splitApps) {
                String adapterTypeDes = AppInfoUtil.getAppAdapterTypeDes(this, app);
                // Codes with no description are logged and skipped, not shown raw.
                if (StringUtils.isNullOrEmpty(adapterTypeDes)) {
                    AppLogger.error(TAG, "didn't find type " + app);
                    continue;
                }

                result.append(adapterTypeDes).append(' ');
            }
        }

        return result;
    }

    /**
     * Last step of the chain: loads the version list and posts GET_APP_INFO_SUCCESS with the
     * AppInfo from the previous call as payload.
     */
    private void getVersionInfo(AppInfo appInfo) {
        HttpRequestSender.send(new VersionInfoListRequest(appAbsInfo.getAppId()), (AgcHttpResponse response) -> {
            if (response == null || !response.isOk()) {
                AppLogger.error(TAG, "get Version info failed !");
                // 发生错误时显示的页面
                handler.sendEmptyMessage(SERVER_ERROR);
                return;
            }

            VersionListResponseBean bean = response.getHttpBean(VersionListResponseBean.class);
            // An empty version list is treated like a failed call and shows the server-error view.
            if (bean == null || bean.getRet() == null || bean.getRet().getCode() != 0
                || ListUtils.isEmpty(bean.getVersionList())) {
                // 发生错误时显示的页面
                handler.sendEmptyMessage(SERVER_ERROR);
                return;
            }

            // Cleared before refilling, so a retry replaces the earlier rows instead of appending.
            versionInfoList.clear();

            // A single version is kept whatever its state; with states [301, 1] only the second
            // stays, while a lone [301] is still shown.
            if (bean.getVersionList().size() == 1) {
                versionInfoList.addAll(bean.getVersionList());
            } else {
                // 如果该应用存在多个版本数据，则兼容处理，需要过滤掉下架驳回的版本。
                for (VersionInfo item : bean.getVersionList()) {
                    // If every one of several versions has this state, the list ends up empty and
                    // the page shows no version rows.
                    if (item.getServiceState() == REMOVAL_REJECTED) {
                        continue;
                    }

                    versionInfoList.add(item);
                }
            }

            // Message.obtain reuses a pooled message; obj carries the AppInfo to
            // refreshSuccessLayout.
            Message message = Message.obtain();
            message.what = GET_APP_INFO_SUCCESS;
            message.obj = appInfo;
            handler.sendMessage(message);
        });
    }

    /**
     * Opens the app's store page either in the installed market app or through a web URL, logging
     * the click first.
     */
    private void jump2Market() {
        if (appAbsInfo == null) {
            AppLogger.error(TAG, "jump to appmarket failed , appAbsInfo is null");
            return;
        }

        SafeIntent intent;
        Uri uri;
        // The installed-check result picks between an explicit market intent and a generic browser
        // intent.
        if (CommonUtils.isApkInstalled(BaseApplication.getContext(), APP_MARKET_PACKAGE_NAME)) {
            String packageName = appAbsInfo.getPackageName();
            // When the package name is missing, the literal "noPackageName" is sent so the URI is
            // still well formed.
            uri = Uri.parse("market://details?id=" + (StringUtils.isNullOrEmpty(packageName)
                ? "noPackageName"
                : packageName));
            intent = new SafeIntent(new Intent(Intent.ACTION_VIEW, uri));
            // Pinning the package makes only the market app handle this URI.
            intent.setPackage(APP_MARKET_PACKAGE_NAME);
        } else {
            // The web address is the GRS-resolved domain plus "/#/app/" plus the id as converted
            // by AgcUtil.convertAppId.
            uri = Uri.parse(GrsManager.getInstance().getAppGalleryDomain() + "/#/app/"
                + AgcUtil.convertAppId(appAbsInfo.getAppId()));
            intent = new SafeIntent(new Intent(Intent.ACTION_VIEW, uri));
            // Clearing component and selector leaves the VIEW intent to be matched by URI alone.
            intent.setComponent(null);
            intent.setSelector(null);
        }
        // The click is reported before launch, so it is counted even when no activity can open the
        // URI.
        AnalyticsManager.getInstance().reportClickEvent("app_appgallery_download",
            String.valueOf(appAbsInfo.getAppId()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK is added above; a missing handler raises ActivityNotFoundException, which is
        // logged and swallowed.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.error(TAG, "jump to appmarket failed.");
        }
    }

    /**
     * Static nested class holding only a weak reference, so queued messages do not keep a finished
     * activity alive.
     */
    public static class VersionInfoHandler extends Handler {
        public WeakReference<VersionInfoActivity> fragmentWeakReference;

        public VersionInfoHandler(VersionInfoActivity activity) {
            fragmentWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            VersionInfoActivity activity = fragmentWeakReference.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (activity == null) {
                return;
            }

            activity.refreshLayout(msg.what, msg.obj);
        }
    }

    /**
     * Reads the config list for key "agc_app_app_info_config" from remote config and falls back to
     * the local copy under the same key when the parsed list is empty.
     */
    private void getRemoteConfigData() {
        widgetConfigDataList = GsonUtils.getObjectList(
            RemoteConfigManager.getInstance().getConfigValueAsString("agc_app_app_info_config"),
            WidgetConfigData.class);

        if (!ListUtils.isEmpty(widgetConfigDataList)) {
            return;
        }

        // 没有获取到数据，则从本地获取一个。
        widgetConfigDataList = GsonUtils.getObjectList(
            RemoteConfigManager.getInstance().getLocalConfig("agc_app_app_info_config"),
            WidgetConfigData.class);
    }

    /**
     * Adds every config row when the stored user id equals the hashed team id; otherwise adds only
     * rows whose accepted permissions share at least one entry with the user's team permissions.
     */
    private void addRemoteConfigLayout(LinearLayout.LayoutParams layoutParams) {
        String myselfHash = LoginSharePreUtil.getInstance().getUserId();
        // The team id is hashed here and compared with the user id from preferences as stored, so
        // both must be in the same hashed form to match.
        String teamOwnHash = IdHashUtils.hash(UserInfoTable.getInstance().getTeamId());
        UserInfoEntity userInfoEntity = UserInfoTable.getInstance().getUserInfoEntity();
        if (userInfoEntity == null) {
            AppLogger.error(TAG, "userInfoEntity is null");
            return;
        }
        String localPermissions = userInfoEntity.getTeamPermissions();
        List<String> localPermissionList = null;
        // 处理远端权限数据，筛选出用户此团队中有权查看的配置项
        for (WidgetConfigData widgetConfigData : widgetConfigDataList) {
            // 当前用户为团队所有者时，展示全部配置项
            if (myselfHash.equals(teamOwnHash)) {
                // The owner path adds every config without reading any permission strings.
                addRemoteConfigItem(layoutParams, widgetConfigData);
                continue;
            }

            // 作为团队成员，仅当acceptPermissions存在且与用户在该团队的权限列表有交集项，才予以展示
            String remotePermissions = widgetConfigData.getAcceptPermissions();
            // An empty value here ends the whole method, so no later config is added either.
            if (TextUtils.isEmpty(localPermissions)) {
                AppLogger.error(TAG, "teamPermissions is null");
                return;
            }
            if (TextUtils.isEmpty(remotePermissions)) {
                AppLogger.error(TAG, "acceptPermissions is null");
                return;
            }

            boolean isExpired = true;
            String[] remotePermissionList = splitPermissions(remotePermissions);
            if (localPermissionList == null) {
                localPermissionList = GsonUtils.getStringList(localPermissions);
            }

            // 对远端和本地的接受权限进行遍历比较
            for (String rPermission : remotePermissionList) {
                // Once a match has been added, the outer loop stops.
                if (!isExpired) {
                    break;
                }

                // Parsed once, on the first config that reaches this point, then reused for the
                // rest of the list.
                for (String lPermission : localPermissionList) {
                    // Both sides are trimmed; remote "read|write" against local ["write", " read"]
                    // matches "read" with " read" on the first remote entry.
                    if (!isExpired || !rPermission.trim().equals(lPermission.trim())) {
                        continue;
                    }

                    // The flag set next makes each config be added at most once, even when several
                    // permissions match.
                    addRemoteConfigItem(layoutParams, widgetConfigData);
                    isExpired = false;
                }
            }
        }
    }

    /**
     * Splits the accepted-permission string on "|", escaped because String.split takes a regex; a
     * string with no "|" becomes a one-element array.
     */
    private String[] splitPermissions(String joinedString) {
        if (joinedString.contains("|")) {
            return joinedString.split("\\|");
        } else {
            return new String[] {joinedString};
        }
    }

    /**
     * Each row gets the shared appAbsInfo, which carries the JSON stored by setRemoteConfigJson.
     */
    private void addRemoteConfigItem(LinearLayout.LayoutParams layoutParams, WidgetConfigData widgetConfigData) {
        RemoteConfigItem remoteConfigItem = new RemoteConfigItem(this);
        remoteConfigItem.setData(widgetConfigData, appAbsInfo);
        // 以widgetConfigData的id作为tag
        remoteConfigItem.setTag(widgetConfigData.getId());
        // The view tag, set from the config id just above, lets a row be found by its config id.
        remoteConfigListContainer.addView(remoteConfigItem, layoutParams);
    }

    /**
     * Stores the raw "appInfo" field of the detail response on appAbsInfo for the config rows; if
     * the field is missing or the body is not JSON, only a log is written and the old value stays.
     */
    private void setRemoteConfigJson(AgcHttpResponse agcHttpResponse) {
        try {
            String jsonContent = agcHttpResponse.getJsonStringResponse();
            JSONObject obj = new JSONObject(jsonContent);
            String remoteConfigJson = obj.getString("appInfo");
            appAbsInfo.setRemoteConfigJson(remoteConfigJson);
        } catch (JSONException e) {
            AppLogger.error(TAG, "setRemoteConfigJson with JSONException");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the dot reflects messages that arrived while the page was
        // hidden.
        initEffectiveRecords();
    }

    /**
     * Shows the cached dot state at once, then asks the server for new messages and saves whatever
     * it finds back to preferences.
     */
    private void initEffectiveRecords() {
        // 查询交互中心小红点，获取是否展示小红点数据
        if (appDetailTitleBar == null) {
            // Returns when the title bar has not been bound yet.
            return;
        }

        if (!InteractCenterUtil.isNotifyViewVisible()) {
            appDetailTitleBar.setNotifyViewVisibility(View.GONE);
            return;
        }

        appDetailTitleBar.setNotifyViewVisibility(View.VISIBLE);
        appDetailTitleBar.setNotifyViewStatus(InteractSharePreUtil.getInteractiveStatus());

        // 查询发起网络请求，获取新消息
        EffectiveRecordsRequest httpRequest = EffectiveRecordsRequest.newInstance(false);
        // A null request means no query is sent, and the cached status stays on screen.
        if (httpRequest == null) {
            return;
        }

        HttpRequestSender.send(httpRequest, (AgcHttpResponse response) -> {
            // Failed responses clear the dot and also store false, so the next page starts from
            // the cleared state.
            if (response == null || !response.isOk()) {
                AppLogger.error(TAG, "MethodChannel get response failed.");
                appDetailTitleBar.setNotifyViewStatus(false);
                InteractSharePreUtil.setInteractiveStatus(false);
                return;
            }

            EffectiveRecordsResponseBean bean = response.getHttpBean(EffectiveRecordsResponseBean.class);
            if (bean == null) {
                AppLogger.error(TAG, "MethodChannel get initEffectiveRecords response is null.");
                appDetailTitleBar.setNotifyViewStatus(false);
                InteractSharePreUtil.setInteractiveStatus(false);
                return;
            }

            // Any positive new-message count shows the dot; zero or less hides it.
            if (bean.getNewMessageCount() > 0) {
                appDetailTitleBar.setNotifyViewStatus(true);
                InteractSharePreUtil.setInteractiveStatus(true);
                AppLogger.info(TAG, "show dot.");
            } else {
                appDetailTitleBar.setNotifyViewStatus(false);
                InteractSharePreUtil.setInteractiveStatus(false);
                AppLogger.info(TAG, "don't need to show dot.");
            }
        });
    }
}
