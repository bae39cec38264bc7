package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

/**
 * Responses a task gives without asking the server when the startup step did not succeed.
 */
public final class StartupResponseFactory {

    private StartupResponseFactory() {
    }

    /**
     * The empty response bean of the request's method (a plain one when none is registered), to
     * be filled with the startup failure.
     */
    public static ResponseBean createStartupResponse(RequestBean request) {
        ResponseBean response = null;
        try {
            response = ResponseBeanFactory.createResponseBean(RequestBean.getMethodOf(request));
        } catch (InstantiationException | IllegalAccessException e) {
            ServerReqKitLog.LOG.e("StartupResponseFactory", "create response failed");
        }
        if (response == null) {
            response = new StartupResponse();
        }
        return response;
    }

    /**
     * The answer for a request made outside the service zone: code 1, cause ZONE_NOT_SUPPORT.
     */
    public static ResponseBean createFallbackResponse(RequestBean request) {
        ResponseBean response = createStartupResponse(request);
        ResponseBean.setResponseCodeOf(response, 1);
        ResponseBean.setErrCauseOf(response, ResponseBean.ErrorCause.ZONE_NOT_SUPPORT);
        return response;
    }
}
