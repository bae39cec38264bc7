/*
 * Creates and caches one instance per class. Each requested class is resolved to the class named
 * by its LazyLoadImpl annotation, or to itself. Three static concurrent maps are shared: the
 * resolved class per requested class, the instance per resolved class, and pending Runnable lists
 * per resolved class. When an instance is requested with loading enabled, the pending runnables
 * for that class are removed and run under the class's lock before the instance is returned from
 * cache or created.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.appgallery.lazyload.LazyLoadException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LazyLoadManager {

    public static final Map<Class, Object> instanceCache = new ConcurrentHashMap<Class, Object>();

    public static final Map<Class, Class> implementationCache = new ConcurrentHashMap<Class, Class>();

    public static final Map<Class, List<Runnable>> lazyLoadTasks = new ConcurrentHashMap<Class, List<Runnable>>();

    /**
     * Lazy loading for the class referred by {@code dataClass}
     *
     * @param dataClass which want to be loaded
     * @return The loaded and instantiated instance
     */
    @NonNull
    public static <T> T getInstance(@NonNull Class<T> dataClass) {
        return getOrLoadInstance(dataClass, true);
    }

    /**
     * 根据入参获取真实的类
     * Get actual implementation class from the class referred by {@code dataClass}.
     */
    @NonNull
    public static Class resolveImplementation(@NonNull Class dataClass) {
        Class implementation = implementationCache.get(dataClass);
        if (implementation != null) {
            return implementation;
        }
        // Unannotated classes map to themselves; either way the result is cached, so later calls
        // skip the annotation lookup.
        if (dataClass.isAnnotationPresent(LazyLoadImpl.class)) {
            LazyLoadImpl lazyLoadImpl = (LazyLoadImpl) dataClass.getAnnotation(LazyLoadImpl.class);
            if (lazyLoadImpl != null) {
                implementation = lazyLoadImpl.value();
                implementationCache.put(dataClass, implementation);
                return implementation;
            }
        }
        // 向缓存中增加信息
        implementationCache.put(dataClass, dataClass);
        return dataClass;
    }

    /**
     * 通过对象缓存获得实例；如果实例缓存不存在，就生成一个实例，并将其加入实例缓存，最后返回其
     */
    public static <T> T createInstance(Class dataClass) {
        Object obj = instanceCache.get(dataClass);
        // The isAssignableFrom check ignores a cached object of an unrelated type, and a new
        // instance then replaces it.
        if (obj != null && dataClass.isAssignableFrom(obj.getClass())) {
            return (T) obj;
        }
        try {
            // newInstance needs an accessible no-argument constructor; the two caught failures are
            // logged and end in the LazyLoadException below.
            Object instance = dataClass.newInstance();
            instanceCache.put(dataClass, instance);
            return (T) instance;
        } catch (InstantiationException ex) {
            LazyLoadLog.LOG.e("LazyLoadManager", "instantiation dataClass failed", ex);
        } catch (IllegalAccessException ex) {
            LazyLoadLog.LOG.e("LazyLoadManager", "instantiation dataClass failed", ex);
        }

        throw new LazyLoadException("dataClass can not be instantiated:" + dataClass);
    }

    @NonNull
    public static <T> T getOrLoadInstance(@NonNull Class<T> dataClass,
            boolean needLoadInstance) {
        // REFLECTION_OTHER_REASON 处理数据类
        Class implementation = resolveImplementation(dataClass);

        if (needLoadInstance) {
            synchronized (implementation) {
                // Removing the list, rather than reading it, means each list of tasks runs once,
                // even with concurrent callers.
                List<Runnable> tasks = lazyLoadTasks.remove(implementation);
                if (tasks != null && !tasks.isEmpty()) {
                    fireLazyLoad(implementation, tasks);
                }
                //REFLECTION_OTHER_REASON 创建对象
                return createInstance(implementation);
            }
        } else {
            // Without loading, pending tasks stay queued, and a cached instance is returned
            // without taking the lock.
            Object obj = instanceCache.get(implementation);
            if (obj != null && implementation.isAssignableFrom(obj.getClass())) {
                return (T) obj;
            }
            synchronized (implementation) {
                //REFLECTION_OTHER_REASON 创建对象
                return createInstance(implementation);
            }
        }
    }

    public static <T> void fireLazyLoad(@NonNull Class<T> dataClass,
        @NonNull List<Runnable> lazyLoadTasks) {
        LazyLoadLog.LOG.i("LazyLoadManager", "fireLazyLoad for class: " + dataClass);
        // When called from getOrLoadInstance this lock is already held; Java monitors are
        // re-entrant, so it does not block.
        synchronized (dataClass) {
            for (Runnable run : lazyLoadTasks) {
                run.run();
            }
        }
    }
}
