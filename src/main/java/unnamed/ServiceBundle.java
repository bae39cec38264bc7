/*
 * Carries a service's state in an Android Bundle: the module name, the fields written from an
 * object, and the ComponentRequest registry nested under a fixed key. injectBindings fills the
 * bundle from an object and the registry. getService does the reverse: it builds an instance,
 * fills it from the bundle, rebuilds the registry from the nested bundle, and wraps the result
 * with CheckerFactory.
 */
package unnamed;

import android.os.Bundle;

public class ServiceBundle {
    private static final String INJECT_REGISTRY = "com.huawei.hmf.services.inject.InjectBindingRegistry";
    private static final String KEY_MODULE_NAME = "__ModuleName__";
    public Bundle bundle;
    /**
     * Registry written into the bundle by injectBindings and replaced by resolveInjected with a
     * copy rebuilt from the bundle.
     */
    public ComponentRequest registry;

    public ServiceBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public ServiceBundle(ComponentRequest componentRequest, String moduleName) {
        this(new Bundle());
        this.bundle.putString(KEY_MODULE_NAME, moduleName);
        this.registry = componentRequest;
    }

    public String getModuleName() {
        Bundle source = this.bundle;
        if (source == null) {
            return null;
        }
        return source.getString(KEY_MODULE_NAME);
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    /**
     * A null object writes no fields, but the registry is still serialized into a nested Bundle
     * stored under INJECT_REGISTRY, so a later resolveInjected can rebuild it.
     */
    public void injectBindings(Object obj) {
        BundleMapper mapper = new BundleMapper();
        if (obj != null) {
            mapper.writeToBundle(obj, this.bundle);
        }
        Bundle target = this.bundle;
        ComponentRequest componentRequest = this.registry;
        Bundle registryBundle = new Bundle();
        mapper.writeToBundle(componentRequest, registryBundle);
        target.putBundle(INJECT_REGISTRY, registryBundle);
    }

    /**
     * Interface protocols get an InterfaceProxy; concrete classes need a usable no-argument
     * constructor, and a failure returns null. The bundle is read into the object before it is
     * wrapped, and a proxy is unwrapped with get() before it is returned.
     */
    public <T> T getService(RouteAnnotation routeAnnotation) {
        Object obj;
        if (routeAnnotation.protocol().isInterface()) {
            obj = new InterfaceProxy(routeAnnotation.protocol());
        } else {
            try {
                obj = routeAnnotation.protocol().newInstance();
            } catch (Exception e) {
                return null;
            }
        }
        new BundleMapper().readFromBundle(this.bundle, obj);
        Object resolveInjected = resolveInjected(obj);
        return resolveInjected instanceof InterfaceProxy ? (T) ((InterfaceProxy) resolveInjected).get() : (T) resolveInjected;
    }

    /**
     * Rebuilds the registry from the nested bundle (null when the bundle itself is null) and
     * stores it in this.registry before CheckerFactory wraps the object.
     */
    public final Object resolveInjected(Object obj) {
        Bundle source = this.bundle;
        Bundle registryBundle = source == null ? null : source.getBundle(INJECT_REGISTRY);
        BundleMapper mapper = new BundleMapper();
        ComponentRequest componentRequest = new ComponentRequest();
        mapper.readFromBundle(registryBundle, componentRequest);
        this.registry = componentRequest;
        return new CheckerFactory(this.registry).wrap(obj);
    }
}
