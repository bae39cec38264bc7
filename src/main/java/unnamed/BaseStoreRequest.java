package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

/**
 * A request to the store server's client API.
 */
public class BaseStoreRequest extends BaseRequestBean {

    public BaseStoreRequest() {
        targetServer = "server.store";
        setStoreApi(STORE_API2);
    }
}
