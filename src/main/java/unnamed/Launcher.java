package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.foundation.ui.framework.fragment.AppListFragment;

import java.util.Map;

/**
 * Opens the page an offer names through the route table (ComponentRouter2): an activity is
 * started, a fragment is made; either gets the offer's protocol as its arguments, in the form
 * ArgumentsParser reads back.
 */
public final class Launcher {

    private static final String TAG = "Launcher";

    private static final Launcher INSTANCE = new Launcher();

    private Launcher() {
        // The list page's offer carries an AppListFragmentProtocol, the protocol AppListFragment reads;
        // its subclass SimpleListFragment (spinner-only title) stays out of the build.
        registerRoute("simple.list.fragment", RouteInfo.Type.FRAGMENT, AppListFragment.class);
    }

    public static Launcher getInstance() {
        return INSTANCE;
    }

    public static Launcher getLauncher() {
        return INSTANCE;
    }

    /**
     * Adds a page of the app to the route table under its service name.
     */
    @SuppressWarnings("unchecked")
    public void registerRoute(String serviceName, RouteInfo.Type type, Class<?> pageClass) {
        Map<String, RouteInfo> routes =
            ComponentRouter2.RouteMap.getRoutes(LazyLoadManager.getInstance(ComponentRouter2.RouteMap.class));
        routes.put(RouteKeyUtils.toKey(serviceName), new RouteInfo(type, pageClass));
    }

    /**
     * Starts the activity of the offer; false when its route is unknown.
     */
    public boolean startActivity(Context context, TabFragmentOffer offer) {
        if (context == null || offer == null) {
            return false;
        }
        Class<? extends Activity> activityClass = ComponentRouter2.findActivity(offer.getUri());
        if (activityClass == null) {
            LogUtil.w(TAG, "no activity route for " + offer.getUri());
            return false;
        }
        Intent intent = new Intent(context, activityClass);
        intent.putExtras(new ArgumentsParser().toBundle(offer.getProtocol()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * A new fragment of the offer's route with the protocol as its arguments; null when the route
     * is unknown or the fragment can not be made.
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T makeFragment(TabFragmentOffer offer) {
        if (offer == null) {
            return null;
        }
        Class<? extends Fragment> fragmentClass = ComponentRouter2.findFragment(offer.getUri());
        if (fragmentClass == null) {
            LogUtil.w(TAG, "no fragment route for " + offer.getUri());
            return null;
        }
        try {
            Fragment fragment = fragmentClass.getDeclaredConstructor().newInstance();
            Bundle arguments = new ArgumentsParser().toBundle(offer.getProtocol());
            fragment.setArguments(arguments);
            return (T) fragment;
        } catch (ReflectiveOperationException | RuntimeException e) {
            LogUtil.e(TAG, "can not make " + fragmentClass.getName(), e);
            return null;
        }
    }
}
