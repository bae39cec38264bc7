package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Classes registered for a request method whose fields, marked with ModifyParam, add parameters
 * to or remove them from every request of that method.
 */
public final class RequestBeanRegistry {

    private static final Map<String, Class<? extends RequestBean>> EXTRAS = new ConcurrentHashMap<>();

    private RequestBeanRegistry() {
    }

    public static Class<? extends RequestBean> findClass(String method) {
        return method == null ? null : EXTRAS.get(method);
    }

    /**
     * A new instance of the class registered for the method, or null when none is registered or
     * it can't be made.
     */
    public static RequestBean create(String method) {
        Class<? extends RequestBean> extraClass = findClass(method);
        if (extraClass == null) {
            return null;
        }
        try {
            return extraClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            ServerReqKitLog.LOG.e("RequestBeanRegistry", "create failed, method:" + method);
            return null;
        }
    }
}
