package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * A bean stored as a row of a table of the app database: its public instance fields are the
 * columns (see RecordBeanHelper), named without a trailing '_' when isFiledCutUnderline() is true.
 */
public interface RecordBean {

    /**
     * The column definitions of the table, as in CREATE TABLE.
     */
    String getTableScheme();

    String getDefaultTableName();

    boolean isFiledCutUnderline();

    /**
     * The bean's column values; null fields and fields of types SQLite can't hold are left out.
     */
    default ContentValues toRecord() {
        ContentValues values = new ContentValues();
        for (Field field : RecordBeanHelper.getRecordFields(getClass())) {
            if (RecordBeanHelper.getSqlType(field.getType()) == null) {
                continue;
            }
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                Log.w("RecordBean", "can not read field " + field.getName());
                continue;
            }
            if (value == null) {
                continue;
            }
            String column = RecordBeanHelper.getColumnName(field, isFiledCutUnderline());
            if (value instanceof Boolean) {
                values.put(column, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                values.put(column, ((Number) value).intValue());
            } else if (value instanceof Long) {
                values.put(column, (Long) value);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    /**
     * Fills the bean's fields from the cursor's current row, each from the column of its name;
     * fields without a column (or with a null value) keep their value.
     */
    default void toBean(Cursor cursor) {
        for (Field field : RecordBeanHelper.getRecordFields(getClass())) {
            int index = cursor.getColumnIndex(RecordBeanHelper.getColumnName(field, isFiledCutUnderline()));
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            try {
                if (type == int.class || type == Integer.class) {
                    field.set(this, cursor.getInt(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(this, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(this, (byte) cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(this, cursor.getLong(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(this, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(this, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(this, cursor.getDouble(index));
                } else if (type == String.class) {
                    field.set(this, cursor.getString(index));
                }
            } catch (IllegalAccessException | RuntimeException e) {
                Log.w("RecordBean", "can not set field " + field.getName());
            }
        }
    }
}
