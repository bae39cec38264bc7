package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * A field process written in the json kit's terms (sql type, read value). It is a
 * {@link FieldProcess} too, so it can be registered with
 * {@link com.huawei.appgallery.datastorage.database.AbsDatabase#registerProcess(Class, FieldProcess)}.
 */
public interface DbFieldProcess extends FieldProcess<Object> {

    @Override
    void putValue(ContentValues contentValues, String name, Object value);

    void readValue(DbEntity dbEntity, Field field, Cursor cursor, int index);

    String getSqlType();

    @Override
    default String getColumnType() {
        return getSqlType();
    }

    @Override
    default void setFieldValue(DbEntity entity, Field currentField, Cursor cs, int columnIndex) {
        readValue(entity, currentField, cs, columnIndex);
    }
}
