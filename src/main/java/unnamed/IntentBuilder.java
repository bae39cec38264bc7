package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the intent of a page of a module (the protocol the caller filled in, the result type it
 * expects, the request and the module) and reads the protocol back out on the page's side.
 */
public class IntentBuilder {

    private static final String TAG = "IntentBuilder";

    public static final String KEY_MODULE = "__ModuleName__";

    public static final String KEY_PROTOCOL = "__Protocol__";

    public static final String KEY_RESULT_CLASS = "__ResultClass__";

    public static final String KEY_MODULE_INFO = "__ModuleInfo__";

    public static final String KEY_REQUEST = "com.huawei.hmf.services.inject.InjectBindingRegistry";

    private final Intent intent;

    private final ComponentRequest request;

    private final String module;

    private Object target;

    private Class<?> valueClass;

    private ModuleInfo moduleInfo;

    public IntentBuilder(ComponentRequest request, String module) {
        this.intent = null;
        this.request = request;
        this.module = module;
    }

    public IntentBuilder(Intent intent) {
        this.intent = intent;
        this.request = null;
        this.module = intent != null ? intent.getStringExtra(KEY_MODULE) : null;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public void setValueClass(Class<?> valueClass) {
        this.valueClass = valueClass;
    }

    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public Intent build() {
        Intent result = new Intent();
        BundleMapper mapper = new BundleMapper();
        result.putExtra(KEY_MODULE, module);
        if (target != null) {
            Bundle protocol = new Bundle();
            mapper.writeToBundle(target, protocol);
            result.putExtra(KEY_PROTOCOL, protocol);
        }
        if (valueClass != null) {
            result.putExtra(KEY_RESULT_CLASS, valueClass.getName());
        }
        if (request != null) {
            Bundle requestBundle = new Bundle();
            mapper.writeToBundle(request, requestBundle);
            result.putExtra(KEY_REQUEST, requestBundle);
        }
        if (moduleInfo != null) {
            Bundle info = new Bundle();
            mapper.writeToBundle(moduleInfo, info);
            result.putExtra(KEY_MODULE_INFO, info);
        }
        return result;
    }

    /**
     * The module the intent was built by; null for an intent the router did not build.
     */
    public String getTargetUri() {
        return module;
    }

    /**
     * The protocol the caller filled in, as the page's binding declares it; null when the page
     * has no binding or the intent carries no protocol.
     */
    @SuppressWarnings("unchecked")
    public <T> T getExtras(ExtraBinding binding) {
        if (binding == null || intent == null) {
            return null;
        }
        Bundle protocol = intent.getBundleExtra(KEY_PROTOCOL);
        if (protocol == null) {
            return null;
        }
        Object object = newObject(binding.protocol());
        if (object == null) {
            return null;
        }
        new BundleMapper().readFromBundle(protocol, object);
        Bundle requestBundle = intent.getBundleExtra(KEY_REQUEST);
        if (requestBundle != null) {
            ComponentRequest carried = new ComponentRequest();
            new BundleMapper().readFromBundle(requestBundle, carried);
            new CheckerFactory(carried).wrap(object);
        }
        return (T) object;
    }

    /**
     * A proxy for an interface, a new instance for a class; null when the class can not be
     * created.
     */
    static Object newObject(Class<?> type) {
        if (type.isInterface()) {
            return new InterfaceProxy(type).get();
        }
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            LogUtil.e(TAG, "can not create " + type.getName(), e);
            return null;
        }
    }
}
