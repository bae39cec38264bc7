package unnamed;

import com.huawei.appgallery.agwebview.whitelist.bean.DomainWhiteListRequest;
import com.huawei.appgallery.agwebview.whitelist.bean.DomainWhiteListResponse;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

/**
 * Fetches the web-view domain whitelist from the server and stores it with the time of the fetch;
 * the listener (if any) is told the outcome with the response code (3 = no network).
 */
public class DomainListUpgrader {
    private static final String TAG = "DomainListUpgrader";

    private final UpgradeListener listener;

    public DomainListUpgrader(UpgradeListener listener) {
        this.listener = listener;
    }

    public void execute() {
        ServerRequestSender.send(DomainWhiteListRequest.create(), new IServerCallBack() {
            @Override
            public void onResult(RequestBean requestBean, ResponseBean responseBean) {
                int resCode = responseBean == null ? -1 : responseBean.getResponseCode();
                boolean success = false;
                if (responseBean instanceof DomainWhiteListResponse && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode() == 0) {
                    DomainWhiteListResponse response = (DomainWhiteListResponse) responseBean;
                    WapDomainInfoStore.saveDomainList(response.getWapList(), System.currentTimeMillis());
                    success = true;
                } else {
                    LogUtil.w(TAG, "domain list not upgraded, resCode " + resCode);
                }
                if (listener != null) {
                    listener.onUpgradeResult(success, resCode);
                }
            }

            @Override
            public void onPostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }
}
