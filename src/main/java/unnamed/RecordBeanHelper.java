package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the table scheme (column definitions) of a {@link RecordBean} from its public instance
 * fields: numbers and booleans become INTEGER or REAL columns, strings TEXT columns; fields of
 * other types are not stored. With isFiledCutUnderline the trailing "_" of a field name is cut
 * from its column name. Every scheme starts with the "_id" row id.
 */
public final class RecordBeanHelper {

    private RecordBeanHelper() {
    }

    public static String buildTableScheme(RecordBean record) {
        StringBuilder sb = new StringBuilder("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : getRecordFields(record.getClass())) {
            String type = getSqlType(field.getType());
            if (type == null) {
                continue;
            }
            sb.append(", ").append(getColumnName(field, record.isFiledCutUnderline())).append(' ').append(type);
        }
        return sb.toString();
    }

    /**
     * The public, non-static, non-transient fields of the class and its superclasses.
     */
    public static List<Field> getRecordFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                fields.add(field);
            }
        }
        return fields;
    }

    public static String getColumnName(Field field, boolean cutUnderline) {
        String name = field.getName();
        if (cutUnderline && name.length() > 1 && name.endsWith("_")) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }

    /**
     * The SQLite type of a field type, or null when it is not stored.
     */
    public static String getSqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
            || type == short.class || type == Short.class || type == byte.class || type == Byte.class
            || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        return null;
    }
}
