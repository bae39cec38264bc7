package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection helpers of the data storage: the columns of an entity are its fields marked with
 * {@link DbColumn}, each stored under its field name through the {@link FieldProcess} of its type.
 */
public final class DbEntityUtils {

    /**
     * Every table has this auto-increment row id besides the entity's columns.
     */
    public static final String ROW_ID = "_id";

    private static final String TAG = "DbEntityUtils";

    private DbEntityUtils() {
    }

    /**
     * A new instance through the entity's no-argument constructor, or null when it can't be made.
     */
    public static <T extends DbEntity> T newEntity(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            DataStorageLog.LOG.error(TAG, "newEntity failed:" + e.getClass().getSimpleName() + ":" + clazz.getSimpleName());
            return null;
        }
    }

    /**
     * The column fields of an entity class, superclass fields first.
     */
    public static List<Field> getColumnFields(Class<?> clazz) {
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || !field.isAnnotationPresent(DbColumn.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    public static ContentValues toContentValues(DbEntity entity) {
        ContentValues values = new ContentValues();
        for (Field field : getColumnFields(entity.getClass())) {
            try {
                ProcessRegistry.getProcess(field.getType()).putValue(values, field.getName(), field.get(entity));
            } catch (IllegalAccessException e) {
                DataStorageLog.LOG.error(TAG, "toContentValues failed:IllegalAccessException:" + field.getName());
            }
        }
        return values;
    }

    /**
     * The key column of the entity's table: the row id that every table of the data storage has.
     */
    public static String getPrimaryKey(DbEntity entity) {
        return ROW_ID;
    }

    /**
     * Sets each column field from the cursor's current row; columns the cursor lacks are skipped.
     */
    public static void fillFromCursor(DbEntity entity, Cursor cursor) {
        for (Field field : getColumnFields(entity.getClass())) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            ProcessRegistry.getProcess(field.getType()).setFieldValue(entity, field, cursor, index);
        }
    }

    /**
     * The column definitions of the entity's table, e.g. "_id INTEGER PRIMARY KEY AUTOINCREMENT,
     * name_ TEXT". A key other than the row id gets PRIMARY KEY on its own column.
     */
    public static String buildColumnDefinitions(DbEntity entity) {
        String key = entity.getPrimaryKey();
        boolean rowIdKey = key == null || ROW_ID.equals(key);
        StringBuilder sb = new StringBuilder();
        if (rowIdKey) {
            sb.append(ROW_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        for (Field field : getColumnFields(entity.getClass())) {
            String type = ProcessRegistry.getProcess(field.getType()).getColumnType();
            if (type == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(field.getName()).append(' ').append(type);
            if (!rowIdKey && key.equals(field.getName())) {
                sb.append(" PRIMARY KEY");
            }
        }
        return sb.toString();
    }
}
