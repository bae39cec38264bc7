/*
 * Request bean for the client.user.summary call. The constructor fills in the method, target
 * server, store API, version, app package name and zone, so a new instance is ready to send
 * without further setup.
 */
package com.huawei.appgallery.foundation.store.bean.user;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import unnamed.HostConfig;

public class GetPersonalInfoReqBean extends BaseRequestBean
{
    /**
     * This is not final, so reassigning it changes the version only for instances constructed
     * afterwards.
     */
    public static String VERSION_NUM = "1.2.0";

    public static final String APIMETHOD = "client.user.summary";

    public static final int TYPE_ALL = 0;

    public static final int TYPE_FORUM = 1;

    public String zone_;

    /**
     * Defaults to TYPE_ALL (0) unless the caller sets it to TYPE_FORUM (1).
     */
    public int dataType_ = TYPE_ALL;

    public GetPersonalInfoReqBean() {
        setMethod(APIMETHOD);
        targetServer = "server.uc";
        setStoreApi("clientApi");
        setVer(VERSION_NUM);
        setClientPackage(ApplicationWrapper.getInstance().getContext().getPackageName());
        // The zone is read once here; call setZone afterwards to override it for this request.
        setZone(HostConfig.getZone());
    }

    public void setZone(String zone) {
        this.zone_ = zone;
    }
}
