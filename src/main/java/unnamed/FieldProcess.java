package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * Moves one field of a {@link DbEntity} between the entity and the database: its column type,
 * how its value is put into ContentValues, and how it is read back from a cursor.
 *
 * @param <T> the Java type of the field
 */
public interface FieldProcess<T> {

    /**
     * SQLite column type of the field, or null when the field is not stored.
     */
    String getColumnType();

    void putValue(ContentValues contentValues, String fieldName, T fieldValue);

    void setFieldValue(DbEntity entity, Field currentField, Cursor cs, int columnIndex);
}
