/*
 * Turns a failed server response into an error event made of a code and a description, and sends
 * it through EventReporter. reportError acts only when the response code or the return code is
 * nonzero, and the response code takes precedence. resolveErrorCode or buildErrorCode picks the
 * code. The description joins the request method and URL, the network type, DNS reachability, the
 * DNS failure type and the error cause name. getEventId and getErrorKeys describe the event for
 * the handler that report creates.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class ErrorReporter extends BaseEventHandler {

    private static final String ERROR_CODE_KEY = "error_code";

    private static final String ERROR_DESC_KEY = "error_desc";

    private static final String ERROR_AC_CODE = "10001";

    private static final String ERROR_CONN_CODE = "10002";

    private static final String ERROR_REACH_TIMEOUT = "10003";

    private static final String ERROR_LESS_ZERO = "10004";

    private static final String ERROR_RTN_CODE = "10005";

    private static final String ERROR_INTERFACE_FILTER = "10006";

    public static void reportError(ResponseBean responseBean, RequestBean requestBean) {
        int failCode = responseBean.getResponseCode();
        int rtnCode = responseBean.getRtnCode();
        int statusCode = responseBean.getHttpStatusCode();
        // Nothing is reported when both codes are 0.
        if (failCode != 0 || rtnCode != 0) {
            String errorCode = "";
            if (failCode != 0) {
                errorCode = resolveErrorCode(responseBean, failCode);
                if (statusCode == 404) {
                    // This is set before the description is built, so a 404 appears in its DNS
                    // failure type part.
                    responseBean.setDnsFailType(404);
                }
            } else if (rtnCode != 0) {
                // These return codes are reported as they are, without a prefix
                if (rtnCode != 1022 && rtnCode != 1021 && rtnCode != 1012 && rtnCode != 1011) {
                    // For example, return code 2 gives "10005_2".
                    errorCode = buildErrorCode(rtnCode);
                } else {
                    errorCode = String.valueOf(rtnCode);
                }
            }
            String url = requestBean.getMethod() + "_" + RequestBean.getFullUrlOf(requestBean);
            String network = String.valueOf(NetworkUtils.getNetworkType(ApplicationWrapper.getInstance().getContext()));
            String reachable = responseBean.isDnsReachable() ? "1" : "0";
            String statusCheckStr = url + "_" + network + "_" + reachable + "_" + responseBean.getDnsFailType();
            // Underscores are removed from the error cause's enum name, so a name such as A_B
            // becomes AB.
            String netCoreErrorCode = responseBean.getErrCause().name().replace("_", "");
            statusCheckStr += "_";
            report(errorCode, statusCheckStr + netCoreErrorCode);
        }

    }

    public static String errorCodeWithPrefix(int failCode) {
        return ERROR_INTERFACE_FILTER + "_" + failCode;
    }

    @Override
    public String getEventId() {
        return ServiceConstants.getEventPrefix() + "000";
    }

    @NonNull
    public static String resolveErrorCode(ResponseBean responseBean, int failCode) {
        String errorCode;
        switch (failCode) {
            case 3:
                errorCode = ERROR_AC_CODE;
                break;
            case 2:
                errorCode = ERROR_CONN_CODE;
                break;
            case 4:
                errorCode = ERROR_REACH_TIMEOUT;
                break;
            default:
                int httpStatus = responseBean.getHttpStatusCode();
                // For other failure codes: with HTTP status 200 or -1 the failure code is kept, so
                // 7 gives "10006_7"; any other status is reported instead, so 500 gives
                // "10004_500".
                if (httpStatus == 200 || httpStatus == -1)
                    errorCode = errorCodeWithPrefix(failCode);
                else errorCode = ERROR_LESS_ZERO + "_" + httpStatus;
        }
        return errorCode;
    }

    public static String buildErrorCode(int rtnCode) {
        return ERROR_RTN_CODE + "_" + rtnCode;
    }

    @Override
    public String[] getErrorKeys() {
        // Key names in the same order as report's code and description arguments.
        return new String[]{ERROR_CODE_KEY, ERROR_DESC_KEY};
    }

    public static void report(String errCode, String errDesc) {
        EventReporter.report(HandlerFactory.createHandler(ErrorReporter.class), errCode, errDesc);
    }

    /**
     * A player's error: its type and code make the error code, the address and log id the description.
     */
    public static void report(int errorType, int errorCode, String url, String logId) {
        report(errorType + "_" + errorCode, url + "_" + logId);
    }

}
