/*
 * Request bean for the "client.getTabDetail" store API, whose replies map to DetailResponse. The
 * static factories set the method, API, uri, page size and version, and add roaming time, paging
 * support and OAID. fillCommonParams also attaches a detailed device spec. The cache id joins the
 * uri, a build cache tag, and the spinner and data-filter choices.
 */
package com.huawei.appgallery.foundation.store.bean.detail;

import android.content.Context;

import com.huawei.appgallery.foundation.store.bean.spilt.DeviceSpec;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import unnamed.AppConfig;
import unnamed.BuildInfo;
import unnamed.ComponentLookup;
import unnamed.ConfigChecker;
import unnamed.DisplayUtil2;
import unnamed.FieldSecurity;
import unnamed.FlagStore;
import unnamed.OaidProvider;
import unnamed.ResponseBeanFactory;

public class DetailRequest extends BaseDetailRequest {

    public static final String APIMETHOD = "client.getTabDetail";

    public static final String VER_NUMBER = "1.1";

    static {
        // Registering at class load pairs every reply to APIMETHOD with DetailResponse before any
        // request of this type can be sent.
        ResponseBeanFactory.register(APIMETHOD, DetailResponse.class);
    }
    public static final long serialVersionUID = 6539635892906602379L;
    public String needFilteredApps_;
    public String domainId_;
    public String channelNo_;
    public String accessId_;
    public String inputWord_;
    public String dataFilterSwitch_;
    public int fid_;
    public long roamingTime_;

    public String spinner_;
    public DeviceSpec deviceSpecParams_;

    //安装版本号
    public String installedVersionCode_;

    public String sortType_;

    public String sortSpinner_;


    @FieldSecurity(security = SecurityLevel.PRIVACY)
    public String cityId_;

    //定位经度
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    public String slng_;
    //定位纬度
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    public String slat_;


    public int isSupportPage_;

    public String scheme_;

    public int translateFlag_;

    public String wishIds_;

    @FieldSecurity(security = SecurityLevel.PRIVACY)
    public String oaid_;

    public String aId_;

    public String contentPkg_ =  "";

    /**
     * True only when neither AppConfig nor ConfigChecker reports a restricted state.
     */
    public static boolean isPrivacyPermitted(){
       return !AppConfig.getInstance().isRestricted() && !ConfigChecker.isRestricted();
    }

    public static DetailRequest newTabDetailRequest(String uri, int fragmentId) {
        DetailRequest detailReq = new DetailRequest();
        // Every request from this factory targets clientApi with version 1.1 and 25 results per
        // page.
        detailReq.setMethod(APIMETHOD);
        detailReq.setStoreApi("clientApi");
        detailReq.setUri(uri);
        detailReq.setMaxResults(25);
        detailReq.fid_ = fragmentId;
        detailReq.setVer(VER_NUMBER);
        // Uses the stored "roam_time" flag, or 0 when none is stored.
        detailReq.setRoamingTime(FlagStore.getInstance().getLong("roam_time" , 0L));

        // Paging support is sent as 1 only when privacy is permitted. Otherwise isSupportPage_
        // stays 0.
        if (isPrivacyPermitted()) {
            detailReq.setIsSupportPage(1);
        }

        // Fixes the cache id as computed now, while the spinner and data filter are still unset,
        // so it holds only the uri and the cache tag.
        detailReq.setCacheId(detailReq.getCacheId());
        // The OAID comes from the OaidProvider found through ComponentLookup.
        OaidProvider oaidProvider = ComponentLookup.get(OaidProvider.class);
        detailReq.setOaid(oaidProvider.getOaid());

        return detailReq;
    }

    /**
     * Builds a detailed DeviceSpec from the application context. fillCommonParams calls this after
     * the parent fills its parameters.
     */
    public final void initDeviceSpec() {
        Context context = ApplicationWrapper.getInstance().getContext();
        DeviceSpec.Builder builder = new DeviceSpec.Builder(context);
        builder.setDetailed(true);
        deviceSpecParams_ = builder.build();
    }

    public void setRoamingTime(long roamingTime) {
        roamingTime_ = roamingTime;
    }

    public void setIsSupportPage(int isSupportPage) {
        isSupportPage_ = isSupportPage;
    }

    @Override
    public void fillCommonParams() {
        super.fillCommonParams();

        initDeviceSpec();
    }

    public void setDataFilterSwitch(String dataFilterSwitch) {
        dataFilterSwitch_ = dataFilterSwitch;
    }

    @Deprecated
    public static DetailRequest newTabDetailRequest(String uri, String reqTag, int pageNum, int fragmentId) {
        return newTabDetailRequest(uri, pageNum, fragmentId);
    }


    /**
     * Builds the base request, then adds the page number. The page size stays 25.
     */
    public static DetailRequest newTabDetailRequest(String uri, int pageNum, int fragmentId) {
        DetailRequest detailReq = newTabDetailRequest(uri, fragmentId);
        detailReq.setMaxResults(25);
        detailReq.setReqPageNum(pageNum);

        return detailReq;
    }

    public void setOaid(String oaid) {
        oaid_ = oaid;
    }

    public void setSpinner(String spinner) {
        spinner_ = spinner;
    }

    public void setAId(String aid) {
        this.aId_ = aid;
    }

    /**
     * The spinner and data filter chosen, which tell cached pages of one uri apart.
     */
    public String getCacheExtra() {
        // For example, spinner "hot" with filter "1" gives "hot1". If both are null, the result is
        // "".
        return (spinner_ == null ? "" : spinner_) + (dataFilterSwitch_ == null ? "" : dataFilterSwitch_);
    }

    @Override
    public String getCacheId() {
        // For example, the uri plus the build cache tag, plus "hot1" when DisplayUtil2 judges the
        // extra valid. So different spinner or filter choices on one uri cache apart.
        StringBuilder sb = new StringBuilder(64);
        sb.append(getUri());

        sb.append(BuildInfo.getCacheTag());
        if (DisplayUtil2.isValid(this.getCacheExtra())) {
            sb.append(String.valueOf(this.getCacheExtra()));
        }

        return sb.toString();
    }

}
