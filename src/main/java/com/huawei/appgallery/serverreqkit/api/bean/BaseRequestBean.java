/*
 * Holds the request parameters that client API calls have in common, filled from app-wide
 * providers at two moments. The constructor sets the store API, sign, client package, grade info,
 * sid and recommend switch once. fillCommonParams runs from RequestBean.getRequestData before each
 * non-safe serialization and refreshes the timestamp, network type, third id, cno, code, device id
 * and authorization. Fields whose names end in an underscore become request parameters through
 * RequestBean.getParamFields; plain flags such as needSign, isSerial and signReseted do not. The
 * sign follows the service type until setSign is called.
 */
package com.huawei.appgallery.serverreqkit.api.bean;

import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import unnamed.AppConfig;
import unnamed.AppLogger3;
import unnamed.CnoProvider;
import unnamed.DisplayUtil2;
import unnamed.GradeInfoProvider;
import unnamed.JsonField;
import unnamed.NetworkUtils;
import unnamed.RecommendConfig;
import unnamed.RouteStrategy;
import unnamed.SidConfig;
import unnamed.SidGenerator;
import unnamed.SignManager;
import unnamed.StringUtils;

public class BaseRequestBean extends RequestBean {
    public static final String STORE_API2 = "clientApi";
    public static final String ENCRYPT_API2 = "clientApi";
    public static final String TLS_API = "clientApi";
    /**
     * TAG
     */
    public static final String TAG = "BaseRequestBean";

    /**
     * Read through isNeedSign. It has no trailing underscore and no ParamField annotation, so
     * getParamFields does not collect it from this class.
     */
    public boolean needSign = true;

    @JsonField(security = SecurityLevel.PRIVACY)
    public String authorization_;


    public int deviceIdType_;


    public long sid_;


    public String sign_ = null;

    public String source_ = null;


    /**
     * Initialized before the constructor body runs, so the constructor's getSignFor call sees this
     * default service type.
     */
    public int serviceType_ = SidConfig.getDefaultServiceType();

    public String clientPackage_ = null;


    public String net_ = null;


    public String cno_ = null;


    public String code_ = null;

    public String ts_ = null;


    public String thirdId_ = null;


    @JsonField(security = SecurityLevel.PRIVACY)
    public String deviceId_;


    public int gradeLevel_;

    public String gradeType_ = "";


    public String locale_ = null;


    public boolean isSerial = false;


    public int recommendSwitch_;

    /**
     * Once true, setServiceType stops replacing sign_, so a sign set explicitly survives later
     * changes of service type.
     */
    public boolean signReseted = false;


    public static long apsid_;


    public boolean blockIfProtocolNotAgreed = true;

    /**
     * Each new instance takes its own sid from SidGenerator. Grade info is parsed here once, not
     * at send time.
     */
    public BaseRequestBean() {
        setStoreApi(STORE_API2);
        sign_ = SignManager.getInstance().getSignFor(serviceType_);
        setClientPackage(ApplicationWrapper.getInstance().getContext().getPackageName());
        setGradeInfo();
        setSid(SidGenerator.getSid());
        setRecommendSwitch(RecommendConfig.getInstance().getRecommendSwitch());
    }

    public void setDeviceIdType(int type) {deviceIdType_ = type;}

    public void setRecommendSwitch(int recommendSwitch) {
        recommendSwitch_ = recommendSwitch;
    }

    public void setServiceType(int serviceType) {


        // The sign is refreshed only for a supported service type and only before setSign has been
        // called; in either case the service type itself is stored.
        if (!signReseted && DisplayUtil2.isSupportedServiceType(serviceType)) {
            String sign = SignManager.getInstance().getSignFor(serviceType);
            sign_ = sign;
        }
        serviceType_ = serviceType;
    }


    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }


    public void setSerial(boolean isSerial) {
        this.isSerial = isSerial;
    }

    public void setClientPackage(String clientPackage) {
        clientPackage_ = clientPackage;
    }


    public void setCno(String cno) {
        cno_ = cno;
    }

    public void setCode(String code) {
        code_ = code;
    }


    public void setDeviceId(String deviceId) {
        deviceId_ = deviceId;
    }


    public void setLocale(String locale) {
        locale_ = locale;
    }

    public void setNet(String net) {
        net_ = net;
    }

    public void updateSign(String sign) {
        setSign(sign);
    }

    public void setSign(String sign) {

        // Marks the sign as set by the caller; updateSign also ends up here.
        signReseted = true;
        sign_ = sign;
    }

    @Override
    public void fillCommonParams() {
        // Timestamp in milliseconds as a decimal string, taken at fill time so each serialization
        // carries a fresh value.
        String ts = String.valueOf(System.currentTimeMillis());
        setTs(ts);
        String net = String.valueOf(NetworkUtils.getNetworkType(ApplicationWrapper.getInstance().getContext()));
        setNet(net);
        setThirdId(AppConfig.getInstance().getThirdId());


        CnoProvider cp = CnoProvider.getInstance();
        setCno(cp.getCno());
        setCode(cp.getCode());





        // The device id value and its category come from the same DeviceId result, so the id and
        // its type match.
        HwDeviceIdEx devId = new HwDeviceIdEx(ApplicationWrapper.getInstance().getContext());
        HwDeviceIdEx.DeviceId deviceId0 = devId.getDeviceId();


        setDeviceId(deviceId0.value);
        setDeviceIdType(deviceId0.category);


        UserSession userSession = UserSession.getInstance();
        // Authorization is overwritten on every fill with whatever the session currently returns.
        authorization_ = userSession.obtainAuthorization();
    }

    public void setTs(String ts) {
        ts_ = ts;
    }

    public String getNet() {
        return net_;
    }

    /**
     * 接入方服务类型
     */
    public int getServiceType() {
        return serviceType_;
    }


    public String getSign() {
        return sign_;
    }


    public String getTs() {
        return ts_;
    }


    @Override
    public String toString() {
        // Prints only the class, cache id, method, net and request type, leaving out the sign,
        // device id and authorization.
        return new StringBuilder(128).append(getClass().getName()).append(" {\n\tcacheID: ").append(getCacheId()).append("\n\tmethod_: ").append(getMethod())
                .append("\n\tnet_: ").append(getNet()).append("\n\trequestType: ").append(getRequestType()).append("\n}").toString();
    }

    /**
     * 是否需要签名
     */
    public boolean isNeedSign() {
        return needSign;
    }

    public boolean isSerial() {
        return isSerial;
    }


    /**
     * Expects pipe-separated text with exactly three parts and ignores the first part. For
     * example, "x|5|kids" gives gradeLevel_ 5 and gradeType_ "kids". Any other part count, empty
     * text or an invalid provider leaves both fields unchanged.
     */
    public final void setGradeInfo() {
        GradeInfoProvider gradeInfoProvider = GradeInfoProvider.getInstance();
        if (gradeInfoProvider != null && gradeInfoProvider.isValid()) {
            String gradeInfo = gradeInfoProvider.getGradeInfo();
                if (!StringUtils.isEmpty(gradeInfo) && gradeInfo.split("\\|").length == 3) {
                    try {
                        String gradeLevel = gradeInfo.split("\\|")[1];
                        String gradeType = gradeInfo.split("\\|")[2];
                    // Parsing happens before both assignments, so a non-numeric level such as
                    // "x|high|kids" leaves both fields as they were and only logs a warning.
                    gradeLevel_ = Integer.parseInt(gradeLevel);
                    gradeType_ = gradeType;
                }
                    catch (NumberFormatException e) {
                    AppLogger3.logger.w(TAG, "setGradeInfo NumberFormatException!");
                }
            }
        }
    }

    public final void setSid(long id) {
        sid_ = id;
    }

    public String getLocale() {
        return locale_;
    }

    /**
     * 设置未同意协议时是否阻塞请求
     *
     * @param blockIfProtocolNotAgreed true: 路由策略置空; false: 使用不阻塞的路由策略
     */
    public void setBlockIfProtocolNotAgreed(boolean blockIfProtocolNotAgreed) {
        this.blockIfProtocolNotAgreed = blockIfProtocolNotAgreed;
        // true clears the route strategy to null; false installs the non-blocking strategy,
        // replacing the RouteStrategy.getDefault() value set by RequestBean.
        if (blockIfProtocolNotAgreed) {
            this.setRouteStrategy((RouteStrategy) null);
        } else {
            this.setRouteStrategy(RouteStrategy.getNoBlockStrategy());
        }
    }

    public void setThirdId(String thirdId) {
        thirdId_ = thirdId;
    }

    /**
     * Returns true here; the method is not final, so subclasses can override it.
     */
    public boolean needProtocolAgreement() {
        return true;
    }

}
