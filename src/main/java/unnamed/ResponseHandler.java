/*
 * Turns failed requests into error fields on a ResponseBean and, for connection failures, asks
 * DnsBackupHelper for backup URLs to hand to the RequestCallback. handleException classifies the
 * exception, writes a response code and ErrorCause through fillResponse, then reports onError with
 * the request's full URL. The flag set by setNetworkAvailable decides whether a failure counts as
 * no-network. defaultResponse substitutes a parameter-error bean for a missing response.
 */
package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ResponseHandler {
    /**
     * 标记网络是否可用
     */
    public boolean mIsNetWorkAvailable;

    public RequestCallback requestCallback;

    /**
     * 构造函数
     */
    public ResponseHandler(RequestCallback requestCallback) {
        // The network is treated as available until setNetworkAvailable says otherwise.
        mIsNetWorkAvailable = true;
        this.requestCallback = requestCallback;
    }

    public boolean getNetworkAvailable() {
        return mIsNetWorkAvailable;
    }

    public void setNetworkAvailable(boolean mIsNetWorkAvailable) {
        this.mIsNetWorkAvailable = mIsNetWorkAvailable;
    }

    public ResponseBean defaultResponse(ResponseBean response) {
        if(response == null){
            response = new ResponseBean();
            // The new bean gets code 5 with PARAM_ERROR, and the current network flag becomes its
            // DNS-reachable value. A non-null response is returned unchanged.
            ResponseBean.setResponseCodeOf(response, 5);
            ResponseBean.setErrCauseOf(response, ResponseBean.ErrorCause.PARAM_ERROR);
            response.setDnsReachable(getNetworkAvailable());
        }
        return response;
    }

    /**
     * filterResponseException
     */
    public void handleException(ResponseBean response, Exception exception) {
        // A null response or an IllegalAccessException takes code 1 with UNKNOWN_EXCEPTION and
        // returns early, so onError is not called. fillResponse does nothing when the response is
        // null.
        if (response == null || exception instanceof IllegalAccessException) {
            fillResponse(response, 1, ResponseBean.ErrorCause.UNKNOWN_EXCEPTION, exception);
            AppLogger3.LOGGER.e("ResponseHandler", "filterResponseException, response = " + response);
            return;
        }
        // Argument and malformed-URL errors map to code 5 with PARAM_ERROR and also return before
        // onError.
        if (exception instanceof IllegalArgumentException || exception instanceof MalformedURLException) {
            fillResponse(response, 5, ResponseBean.ErrorCause.PARAM_ERROR, exception);
            return;
        }
        // Only this path reaches onError. Offline gives code 3 with NO_NETWORK. Otherwise, a
        // positive DNS fail type gives code 1 with CONNECT_EXCEPTION plus a backup-URL attempt,
        // while zero or less leaves the response fields untouched.
        if (!getNetworkAvailable()) {
            // 设置为无网络异常
            fillResponse(response, 3, ResponseBean.ErrorCause.NO_NETWORK, exception);
        } else {
            // 设置返回码
            int dnsCode = DnsBackupHelper.getDnsFailType(response.getDnsFailType(), exception);
            if (dnsCode > 0) {
                fillResponse(response, 1, ResponseBean.ErrorCause.CONNECT_EXCEPTION, exception);
                updateRequestByDnsBackup(exception, dnsCode);
            }
        }
        requestCallback.onError(RequestBean.getFullUrlOf(requestCallback.getRequest()), exception);
    }

    public void fillResponse(ResponseBean response, int responseCode, ResponseBean.ErrorCause errorCause, Exception exception) {
        if (response == null) {
            return;
        }
        // The DNS fail type is recomputed from the exception with 0 as the prior value and
        // overwrites the value the response held.
        int dnsCode = DnsBackupHelper.getDnsFailType(0, exception);
        response.setDnsFailType(dnsCode);
        ResponseBean.setResponseCodeOf(response, responseCode);
        ResponseBean.setErrCauseOf(response, errorCause);
    }

    /**
     * 网络异常时，尝试通过dns backup更新请求地址
     */
    public final void updateRequestByDnsBackup(Exception exception, int dnsCode) {
        RequestBean request = requestCallback.getRequest();
        try {
            String urlStr = request.getUrl();
            URL url = new URL(urlStr);
            String host = url.getHost();
            // Backup URLs are looked up only for a host that NetworkUtils accepts. A non-empty
            // list goes to onSuccess; an empty list changes nothing.
            if (!NetworkUtils.isInvalidHost(host)) {
                List<String> urls = DnsBackupHelper.getBackupUrls(host, exception, dnsCode);
                if (urls.size() > 0) {
                    requestCallback.onSuccess(urls);
                    AppLogger3.LOGGER.i("ResponseHandler", "url updated by dnsBacup");
                }
            } else {
                AppLogger3.LOGGER.e("ResponseHandler", "updateRequestByDNSBackupIfNeeded error");
            }
        } catch (Exception ex) {
            // Any failure, including a MalformedURLException from the request URL, is logged here,
            // so handleException still goes on to call onError.
            AppLogger3.LOGGER.e("ResponseHandler", "updateRequestByDNSBackupIfNeeded exception", ex);
        }
    }
}
