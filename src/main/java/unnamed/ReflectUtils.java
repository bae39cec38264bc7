/*
 * Provides small reflection helpers: loading a class by fully qualified name, finding a public
 * method from described parameter types, and invoking a method with its exceptions passed to the
 * caller.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    
    public static Class<?> loadClass(String str)  throws ClassNotFoundException {
        return Class.forName(str);
    }
    
    public static Method findMethod(Class<?> clazz, String methodName, Object... args)  throws ClassNotFoundException, NoSuchMethodException{
        int len = args.length;
        Class<?>[] parameterClasses = new Class<?>[len];
        // Each argument is either a Class used as is or a fully qualified class name loaded by
        // name; any other argument leaves its slot null. For example, findMethod(String.class,
        // "indexOf", "java.lang.String") resolves String.indexOf(String).
        for (int i = 0; i < len; i++) {
            Object arg = args[i];
            if (arg instanceof Class<?>){
                parameterClasses[i] =(Class<?>)arg;
            } else if (arg instanceof String){
                parameterClasses[i] = loadClass((String)arg);
            }
        }
        // getMethod finds only public methods, including inherited ones, and throws
        // NoSuchMethodException when none matches.
        return clazz.getMethod(methodName, parameterClasses);
    }
    
    public static Object  invokeMethod(Method method, Object target, Object... params) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException{
        return method.invoke(target, params);
    }
}
