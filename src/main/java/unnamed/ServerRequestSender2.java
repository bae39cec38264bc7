/*
 * Contract for sending a BaseRequestBean and reporting to an IServerCallBack; send and
 * sendSilently take the same arguments and both return a ServerRequestTask.
 */
package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

public interface ServerRequestSender2 {

    public ServerRequestTask send(BaseRequestBean request, final IServerCallBack callBack);

    public ServerRequestTask sendSilently(BaseRequestBean request, final IServerCallBack callBack);
}
