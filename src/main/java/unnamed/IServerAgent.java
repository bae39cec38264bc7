package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

/**
 * The ServerReqKit module's request service: it sends a request on the shared request pool and
 * answers through the callback.
 */
public class IServerAgent {

    public ServerRequestTask invokeServer(RequestBean request, IServerCallBack callBack) {
        return ServerRequestSender.send(request, callBack);
    }
}
