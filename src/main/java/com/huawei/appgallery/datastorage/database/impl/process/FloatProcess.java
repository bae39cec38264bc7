/*
 * Maps Float fields to a REAL column; null is written as 0, so null and 0.0 are indistinguishable
 * after a round trip.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

import unnamed.DataStorageLog;
import unnamed.DbEntity;
import unnamed.FieldProcess;

/**
 * 浮点处理
 *
 * @see FieldProcess
 */
public final class FloatProcess implements FieldProcess<Float> {

    @Override
    public String getColumnType() {
        return "REAL";
    }

    @Override
    public void putValue(ContentValues contentValues, String fieldName, Float fieldValue) {
        contentValues.put(fieldName, toFloat(fieldValue));
    }

    @Override
    public void setFieldValue(DbEntity entity, Field currentField, Cursor cs, int columnIndex) {
        try {
            // Field.set unboxes the Float when the field is primitive float. On failure the
            // exception is logged and the field keeps its old value.
            currentField.set(entity, cs.getFloat(columnIndex));
        } catch (IllegalAccessException e) {
            DataStorageLog.LOG.error("FloatProcess", "put value failed:IllegalAccessException:" + entity.getClass().getSimpleName());
        } catch (Exception e) {
            DataStorageLog.LOG.error("FloatProcess", "put value failed:Exception:" + entity.getClass().getSimpleName());
        }
    }

    /**
     * Example: toFloat(null) gives 0.0 and toFloat(2.5F) gives 2.5; the result always goes into
     * ContentValues as a primitive.
     */
    public final float toFloat(Float value) {
        float v = 0F;
        if (value != null) {
            v = value;
        }
        return v;
    }
}
