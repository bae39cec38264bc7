/*
 * Maps Integer fields to an INTEGER column; null is written as 0, so null and 0 read back the
 * same.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

import unnamed.DataStorageLog;
import unnamed.DbEntity;
import unnamed.FieldProcess;

/**
 * 整形处理
 *
 * @see FieldProcess
 */
public final class IntegerProcess implements FieldProcess<Integer> {
    @Override
    public String getColumnType() {
        return "INTEGER";
    }

    @Override
    public void putValue(ContentValues contentValues, String fieldName, Integer fieldValue) {
        contentValues.put(fieldName, toInt(fieldValue));
    }

    @Override
    public void setFieldValue(DbEntity entity, Field currentField, Cursor cs, int columnIndex) {
        try {
            // Works for both int and Integer fields, because Field.set unboxes for primitives. A
            // failure is logged and leaves the field as it was.
            currentField.set(entity, cs.getInt(columnIndex));
        } catch (IllegalAccessException e) {
            DataStorageLog.LOG.error("IntegerProcess", "put value failed:IllegalAccessException:" + entity.getClass().getSimpleName());
        } catch (Exception e) {
            DataStorageLog.LOG.error("IntegerProcess", "put value failed:Exception:" + entity.getClass().getSimpleName());
        }
    }

    /**
     * Example: toInt(null) gives 0 and toInt(7) gives 7, so ContentValues never receives a null
     * integer from here.
     */
    public final int toInt(Integer value) {
        int v = 0;
        if (value != null) {
            v = value;
        }
        return v;
    }

}
