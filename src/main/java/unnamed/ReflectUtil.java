/*
 * Reads and writes a field by name through reflection, lifting access checks first so private
 * fields can be reached. The field must be declared on the given class itself, not inherited, or
 * NoSuchFieldException is thrown; for a static field obj may be null.
 */
package unnamed;

import java.lang.reflect.Field;

public class ReflectUtil
{
 
    public static Object getFieldValue(Object obj, Class<?> clazz, String fieldName) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException
    {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }
 
    public static void setFieldValue(Object obj, Class<?> clazz, String fieldName, Object fieldValue) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException
    {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(obj, fieldValue);
    }
}
