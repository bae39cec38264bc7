/*
 * Base response model that holds a result status next to the server data. It keeps two codes
 * apart. responseCode uses the constants declared here (OK through READ_CACHE_ERROR, NOT_FOUND,
 * the protocol codes and the server codes) and starts at ERROR. rtnCode_ starts at RTN_CODE_OK.
 * Network details (HTTP status, DNS reachability and DNS fail type), the data source as a
 * ResponseType and a classified ErrorCause are stored on the bean through plain setters or the
 * static helpers. Nothing here derives one value from another; every field keeps its default until
 * a setter writes it.
 */
package com.huawei.appgallery.serverreqkit.api.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * 所有服务器回包的父类
 *
 */
public class ResponseBean extends JsonBean {
    /**
     * OK:数据正常
     */
    public static final int OK = 0;

    /**
     * ERROR:系统错误
     */
    public static final int ERROR = 1;

    /**
     * TIMEOUT:网络超时
     */
    public static final int TIMEOUT = 2;

    /**
     * NETWORK_ERROR:网络异常
     */
    public static final int NETWORK_ERROR = 3;

    /**
     * PARSE_ERROR:数据解析异常
     */
    public static final int PARSE_ERROR = 4;

    /**
     * REQ_PARAM_ERROR:请求错误
     */
    public static final int REQ_PARAM_ERROR = 5;

    /**
     * READ_CACHE_ERROR:读取缓存异常
     */
    public static final int READ_CACHE_ERROR = 6;

    /**
     * NOT_FOUND:网络连接异常
     */
    public static final int NOT_FOUND = 404;

    /**
     * NOT_AGREE_PROTOCOL_ERROR:用户未签署协议
     */
    public static final int NOT_AGREE_PROTOCOL_ERROR = -403;

    /**
     * SERVICE_ZONE_NOT_SUPPORT_ERROR:当前服务域未签署协议
     */
    public static final int SERVICE_ZONE_NOT_SUPPORT_ERROR = -405;

    /**
     * RETURN CODE OK
     */
    public static final int RTN_CODE_OK = 0;

    /**
     * SERVER_UPGRADES_ERROR:服务端升级
     */
    public static final int SERVER_UPGRADES_ERROR = 537;

    /**
     * SERVER_DELAY_RETRY：服务延时重试
     */
    public static final int SERVER_DELAY_RETRY = 503;

    /**
     * responseType
     */
    public ResponseType responseType = ResponseType.FROM_NETWORK;

    /**
     * responseCode
     */
    public int responseCode = ERROR;

    /**
     * rtnCode_
     */
    public int rtnCode_ = RTN_CODE_OK;

    /**
     * rtnDesc_
     */
    public String rtnDesc_;

    /**
     * dnsFailType
     */
    public int dnsFailType = 0;

    /**
     * dnsReachable
     */
    public boolean dnsReachable = true;

    /**
     * httpStatusCode
     */
    public int httpStatusCode = -1;

    /**
     * errCause
     */
    public ErrorCause errCause = ErrorCause.NORMAL;

    /**
     * These static wrappers forward to the instance getters and setters, so subclass overrides
     * still apply; a null bean throws NullPointerException.
     */
    public static int getResponseCodeOf(ResponseBean bean) {
        return bean.getResponseCode();
    }

    public static void setResponseCodeOf(ResponseBean bean, int code) {
        bean.setResponseCode(code);
    }

    public static int getRtnCodeOf(ResponseBean bean) {
        return bean.getRtnCode();
    }

    /**
     * Delegates to JsonBean.getSafeData, the same method RequestBean.getRequestData uses for safe
     * JSON output.
     */
    public static String getSafeDataOf(ResponseBean bean) {
        return bean.getSafeData();
    }

    public static void setErrCauseOf(ResponseBean bean, ErrorCause errCause) {
        bean.setErrCause(errCause);
    }

    public static ResponseType getResponseTypeOf(ResponseBean bean) {
        return bean.getResponseType();
    }

    public static void setResponseTypeOf(ResponseBean bean, ResponseType type) {
        bean.setResponseType(type);
    }

    public static void setHttpStatusCodeOf(ResponseBean bean, int httpStatusCode) {
        bean.setHttpStatusCode(httpStatusCode);
    }

    /**
     * 获取返回码
     *
     * @return
     */
    public int getResponseCode() {
        // Starts at ERROR (1), so a bean that nobody updated reads as a system error rather than
        // OK (0).
        return responseCode;
    }

    /**
     * 获取返回类型
     *
     * @return
     */
    public ResponseType getResponseType() {
        // Defaults to FROM_NETWORK until setResponseType records another source, such as
        // FROM_CACHE.
        return responseType;
    }

    /**
     * 获取返回码
     *
     * @return
     */
    public int getRtnCode() {
        // Independent of responseCode; defaults to RTN_CODE_OK (0) and changes only when something
        // assigns it, for example setRtnCode.
        return rtnCode_;
    }

    /**
     * 判断dns是否正常
     *
     * @return
     */
    public boolean isDnsReachable() {
        // Defaults to true, so DNS counts as reachable until setDnsReachable(false) is called.
        return dnsReachable;
    }

    /**
     * ResponseType
     */
    public static enum ResponseType {
        /**
         * 直接从缓存中获取
         */
        FROM_CACHE,
        /**
         * 从缓存中获取，然后更新缓存
         */
        REF_CACHE,
        /**
         * 从网络中获取成功后，更新缓存
         */
        UPDATE_CACHE,
        /**
         * 从网络中获取
         */
        FROM_NETWORK,
    }

    /**
     * 错误原因
     */
    public enum ErrorCause {
        /**
         * 正常
         */
        NORMAL,
        /**
         * 无网络
         */
        NO_NETWORK,
        /**
         * json解析错误
         */
        JSON_ERROR,
        /**
         * 请求的数据异常
         */
        PARAM_ERROR,
        /**
         * 数据为空
         */
        EMPTY_RESDATA,
        /**
         * io异常
         */
        IO_EXCEPTION,
        /**
         * 网络连接异常
         */
        CONNECT_EXCEPTION,
        /**
         * 未知异常
         */
        UNKNOWN_EXCEPTION,
        /**
         * 服务器升级
         */
        SERVER_UPGRADES,
        /**
         * 未签署协议
         */
        NOT_AGREE_PROTOCOL,
        /**
         * 服务域未签约该协议
         */
        ZONE_NOT_SUPPORT,
        /**
         * nspKey为空
         */
        NSPKEY_EMPTY,
        /**
         * nspKey验签失败
         */
        NSPKEY_INVALID,
        /**
         * 设置公钥内部异常
         */
        NSPKEY_EXECPTION,
        /**
         * 服务端限流
         */
        SERVER_FLOW_CONTROL,
    }

    /**
     * 设置ReponseCode
     *
     * @param code
     */
    public void setResponseCode(int code) {
        // There is no range check: any int is stored, including negative values such as
        // NOT_AGREE_PROTOCOL_ERROR (-403) or SERVICE_ZONE_NOT_SUPPORT_ERROR (-405).
        this.responseCode = code;
    }

    /**
     * 设置ResponseType
     *
     * @param type
     */
    public void setResponseType(ResponseType type) {
        // Null is stored as given; toString would then print null for the type.
        this.responseType = type;
    }

    /**
     * 设置RtnCode
     *
     * @param code
     */
    public void setRtnCode(int code) {
        // Writes rtnCode_ only; responseCode is left unchanged.
        this.rtnCode_ = code;
    }

    /**
     * 获取网络Http状态码
     *
     * @return
     */
    public int getHttpStatusCode() {
        // Stays -1 until setHttpStatusCode runs, which keeps the case of no recorded status apart
        // from a real code such as 404.
        return httpStatusCode;
    }

    /**
     * 设置网络Http状态码
     *
     * @param httpStatusCode int
     */
    public void setHttpStatusCode(int httpStatusCode) {
        // Any int is accepted, including -1, which puts back the unset default.
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * 设置dns是否正常
     *
     * @param dnsr
     */
    public void setDnsReachable(boolean dnsr) {
        this.dnsReachable = dnsr;
    }

    /**
     * getDnsFailType
     *
     * @return
     */
    public int getDnsFailType() {
        // Defaults to 0 until setDnsFailType stores another value.
        return dnsFailType;
    }

    /**
     * setDnsFailType
     *
     * @param dnsFailType
     */
    public void setDnsFailType(int dnsFailType) {
        this.dnsFailType = dnsFailType;
    }

    /**
     * 获取错误原因
     *
     * @return 错误原因
     */
    public ErrorCause getErrCause() {
        // Defaults to NORMAL; setErrCause and setErrCauseOf overwrite it.
        return errCause;
    }

    /**
     * 设置http返回时候的错误信息
     *
     * @param errCause
     */
    public void setErrCause(ErrorCause errCause) {
        // Null is accepted and replaces the NORMAL default.
        this.errCause = errCause;
    }

    @Override
    public String toString() {
        // Lists the type, both codes and the DNS state, but leaves out rtnDesc_ and
        // httpStatusCode.
        StringBuilder stringBuilder =
                (new StringBuilder(64)).append("ResponseBean").append("{").append("responseType=")
                        .append(this.responseType).append(", responseCode=").append(this.responseCode)
                        .append(", rtnCode_=").append(this.rtnCode_).append(", dnsFailType=").append(this.dnsFailType)
                        .append(", dnsReachable=").append(this.dnsReachable).append(", errCause=")
                        .append(this.errCause).append('}');

        return stringBuilder.toString();
    }
}
