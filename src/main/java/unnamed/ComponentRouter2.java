/*
 * Resolves a service name to a RouteInfo and narrows it to an Activity or Fragment class. Each
 * lookup converts the name with RouteKeyUtils.toKey. It then reads the route map of the RouteMap
 * instance that LazyLoadManager returns, the class named in the @LazyLoad annotation.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由表存储类
 */
@LazyLoad(ComponentRouter2.RouteMap.class)
public final class ComponentRouter2 {
    /** 路由表 */
    private static Map<String, RouteInfo> routeTable = new HashMap<>();

    /**
     * 通过服务名查找路由
     *
     * @param serviceName 服务名
     * @return 路由
     */
    public static RouteInfo find(String serviceName) {
        String key = RouteKeyUtils.toKey(serviceName);
        Map<String, RouteInfo> routes = RouteMap.getRoutes(LazyLoadManager.getInstance(RouteMap.class));
        // Returns null when no route is registered under the converted key.
        return routes.get(key);
    }

    /**
     * 查找Activity
     *
     * @param serviceName 服务名
     * @return Class
     */
    public static Class<? extends Activity> findActivity(String serviceName) {
        RouteInfo route = find(serviceName);
        // A route of the other type also yields null, so callers get null both for unknown names
        // and for Fragment routes.
        if (route != null && route.getType() == RouteInfo.Type.ACTIVITY) {
            return (Class<? extends Activity>) route.getTargetClass();
        }
        return null;
    }

    /**
     * 查找Fragment
     *
     * @param serviceName 服务名
     * @return Class
     */
    public static Class<? extends Fragment> findFragment(String serviceName) {
        RouteInfo route = find(serviceName);
        if (route != null && route.getType() == RouteInfo.Type.FRAGMENT) {
            return (Class<? extends Fragment>) route.getTargetClass();
        }
        return null;
    }

    /**
     * 服务与路由的对应关系，通过{@link LazyLoadManager}进行加载
     */
    public static class RouteMap {
        public Map<String, RouteInfo> routes = new HashMap<>();

        /**
         * Returns the instance's own map, raw-typed, so find reads whatever entries it currently
         * holds.
         */
        public static Map getRoutes(RouteMap routeMap) {
            return routeMap.routes;
        }
    }
}
