package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Backs a protocol interface made of getters and setters (setUrl / getUrl / isFlag) with a map of
 * property values, so that a caller can fill it in and the router can carry it in a Bundle.
 */
public class InterfaceProxy implements InvocationHandler {

    private final Class<?> type;

    private final Map<String, Object> values = new LinkedHashMap<>();

    private Object proxy;

    private ComponentRequest request;

    public InterfaceProxy(Class<?> type) {
        if (type == null || !type.isInterface()) {
            throw new IllegalArgumentException("not an interface: " + type);
        }
        this.type = type;
    }

    /**
     * The handler behind a proxy made by this class, or null for any other object.
     */
    public static InterfaceProxy of(Object object) {
        if (object instanceof InterfaceProxy) {
            return (InterfaceProxy) object;
        }
        if (object != null && Proxy.isProxyClass(object.getClass())) {
            InvocationHandler handler = Proxy.getInvocationHandler(object);
            if (handler instanceof InterfaceProxy) {
                return (InterfaceProxy) handler;
            }
        }
        return null;
    }

    /**
     * The object that implements the interface.
     */
    public synchronized Object get() {
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this);
        }
        return proxy;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    public void setValue(String name, Object value) {
        values.put(name, value);
    }

    public void setRequest(ComponentRequest request) {
        this.request = request;
    }

    /**
     * The property names the interface declares through its setters and getters.
     */
    public Set<String> getPropertyNames() {
        Set<String> names = new LinkedHashSet<>();
        for (Method method : type.getMethods()) {
            String name = propertyName(method);
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    @Override
    public Object invoke(Object self, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return self == args[0];
                case "hashCode":
                    return System.identityHashCode(self);
                default:
                    return type.getName() + values;
            }
        }
        if (method.isDefault()) {
            return InvocationHandler.invokeDefault(self, method, args);
        }
        String name = propertyName(method);
        if (name == null) {
            return defaultValue(method.getReturnType());
        }
        if (method.getName().startsWith("set")) {
            values.put(name, args[0]);
            return method.getReturnType().isInstance(self) ? self : defaultValue(method.getReturnType());
        }
        Object value = values.get(name);
        return value != null ? value : defaultValue(method.getReturnType());
    }

    private static String propertyName(Method method) {
        String name = method.getName();
        int count = method.getParameterTypes().length;
        String rest;
        if (name.startsWith("set") && count == 1) {
            rest = name.substring(3);
        } else if (name.startsWith("get") && count == 0) {
            rest = name.substring(3);
        } else if (name.startsWith("is") && count == 0) {
            rest = name.substring(2);
        } else {
            return null;
        }
        if (rest.isEmpty()) {
            return null;
        }
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    private static Object defaultValue(Class<?> returnType) {
        if (!returnType.isPrimitive() || returnType == void.class) {
            return null;
        }
        if (returnType == boolean.class) {
            return false;
        }
        if (returnType == char.class) {
            return (char) 0;
        }
        if (returnType == long.class) {
            return 0L;
        }
        if (returnType == float.class) {
            return 0f;
        }
        if (returnType == double.class) {
            return 0d;
        }
        if (returnType == byte.class) {
            return (byte) 0;
        }
        if (returnType == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
