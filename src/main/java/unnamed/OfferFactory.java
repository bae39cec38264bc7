package unnamed;

import com.huawei.appgallery.foundation.service.common.protocol.AppListFragmentProtocol;
import com.huawei.appgallery.foundation.service.common.protocol.request.AppListFragmentRequest;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;

/**
 * Makes the offer that opens a tab's list page: the list fragment route with a request built
 * from the tab's settings and its spinner.
 */
public final class OfferFactory {

    public static final String LIST_FRAGMENT = "simple.list.fragment";

    private static final String TAG = "OfferFactory";

    private OfferFactory() {
    }

    /**
     * Null when there is no source to build the request from.
     */
    @SuppressWarnings("unchecked")
    public static TabFragmentOffer createOffer(SpinnerInfo spinnerInfo, ListRequestSource source) {
        if (source == null) {
            LogUtil.w(TAG, "createOffer, source == null");
            return null;
        }
        AppListFragmentRequest request = new AppListFragmentRequest();
        request.applySource(source);
        request.spinnerInfo = spinnerInfo;
        AppListFragmentProtocol protocol = new AppListFragmentProtocol();
        protocol.setRequest(request);
        return new TabFragmentOffer(LIST_FRAGMENT, protocol);
    }
}
