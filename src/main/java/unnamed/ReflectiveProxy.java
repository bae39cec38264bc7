/*
 * Dispatches a call by action name to the wrapped target. call searches the target class's
 * interfaces for a method whose ActionName matches. It converts each argument from an ObjectHolder
 * to that method's parameter type and invokes the method. release also releases a Releasable
 * target.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class ReflectiveProxy<T> extends ProxyBase<T> {
    public ReflectiveProxy(T delegate) {
        super(delegate);
    }

    @Override
    public String getTargetName() {
        return null;
    }

    @Override
    public Class getTargetClass() {
        return null;
    }

    @Override
    public Object call(String methodName, Object... objArr) {
        if (getTarget() == null) {
            return null;
        }
        // Only interfaces the runtime class names directly are searched, not those of its
        // superclasses; the first accessible match wins.
        Class[] interfaces = getTarget().getClass().getInterfaces();
        for (Class cls : interfaces) {
            for (Method method : cls.getMethods()) {
                ActionName actionName = method.getAnnotation(ActionName.class);
                if (actionName != null && actionName.value().equals(methodName)) {
                    try {
                        Type[] genericParameterTypes = method.getGenericParameterTypes();
                        // A method without parameters gets objArr as passed. Otherwise each
                        // argument must be an ObjectHolder and no fewer must be supplied than
                        // there are parameters, or a ClassCastException or
                        // ArrayIndexOutOfBoundsException escapes.
                        if (genericParameterTypes.length > 0) {
                            Object[] objArr2 = new Object[genericParameterTypes.length];
                            for (int i = 0; i < genericParameterTypes.length; i++) {
                                objArr2[i] = ((ObjectHolder) objArr[i]).cast(genericParameterTypes[i]);
                            }
                            objArr = objArr2;
                        }
                        return method.invoke(getTarget(), objArr);
                    } catch (IllegalAccessException e) {
                        // ignored, the next matching method is tried
                    } catch (InvocationTargetException e) {
                        // The target's own exception is rethrown unwrapped; a checked cause is
                        // wrapped in RuntimeException, since call declares none.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
            }
        }
        // Null means no target, no matching name, or every matching method was inaccessible.
        return null;
    }

    @Override
    public void release() {
        super.release();
        // The target is read only after the base release has run.
        T target = getTarget();
        if (target != null && (target instanceof Releasable)) {
            ((Releasable) target).release();
        }
    }
}
