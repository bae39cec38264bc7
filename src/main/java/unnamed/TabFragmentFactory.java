package unnamed;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.foundation.service.common.protocol.AppListFragmentProtocol;
import com.huawei.appgallery.foundation.service.common.protocol.request.AppListFragmentRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fragments that a tab opens by its fragment id instead of the plain list page: each id is
 * registered with the route of its fragment, which gets the tab's list request.
 */
public final class TabFragmentFactory {

    private static final String TAG = "TabFragmentFactory";

    private static final Map<Integer, String> ROUTES = new ConcurrentHashMap<>();

    private TabFragmentFactory() {
    }

    /**
     * The fragment registered for the id, with the tab's settings as its request; null when the id
     * has none (the caller then opens the list page).
     */
    @SuppressWarnings("unchecked")
    public static Fragment create(int fragmentId, ListRequestSource source) {
        String route = ROUTES.get(fragmentId);
        if (route == null || source == null) {
            return null;
        }
        AppListFragmentRequest request = new AppListFragmentRequest();
        request.applySource(source);
        AppListFragmentProtocol protocol = new AppListFragmentProtocol();
        protocol.setRequest(request);
        Fragment fragment = Launcher.getLauncher().makeFragment(new TabFragmentOffer(route, protocol));
        if (fragment == null) {
            LogUtil.w(TAG, "no fragment for id " + fragmentId + ", route " + route);
        }
        return fragment;
    }
}
