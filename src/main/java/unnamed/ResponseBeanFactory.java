package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The response bean class of each request method. A module registers its request methods at
 * start; a task then creates the bean that the answer of its method is parsed into.
 */
public final class ResponseBeanFactory {

    private static final Map<String, Class<? extends ResponseBean>> RESPONSES = new ConcurrentHashMap<>();

    private ResponseBeanFactory() {
    }

    public static void register(String method, Class<? extends ResponseBean> responseClass) {
        if (method != null && responseClass != null) {
            RESPONSES.put(method, responseClass);
        }
    }

    public static Class<? extends ResponseBean> getResponseClass(String method) {
        return method == null ? null : RESPONSES.get(method);
    }

    /**
     * A new response bean for the method, or null when no class is registered for it.
     */
    public static ResponseBean createResponseBean(String method) throws InstantiationException,
        IllegalAccessException {
        Class<? extends ResponseBean> responseClass = getResponseClass(method);
        if (responseClass == null) {
            ServerReqKitLog.LOG.e("ResponseBeanFactory", "no response registered for method:" + method);
            return null;
        }
        try {
            return responseClass.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException | java.lang.reflect.InvocationTargetException e) {
            InstantiationException exception = new InstantiationException(responseClass.getName());
            exception.initCause(e);
            throw exception;
        }
    }
}
