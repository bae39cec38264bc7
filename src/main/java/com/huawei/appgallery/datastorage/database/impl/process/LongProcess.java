/*
 * Maps Long fields to an INTEGER column using 64-bit reads and writes; null is written as 0 and
 * reads back as 0.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

import unnamed.DataStorageLog;
import unnamed.DbEntity;
import unnamed.FieldProcess;

/**
 * 长整型处理
 *
 * @see FieldProcess
 */
public final class LongProcess implements FieldProcess<Long> {
    @Override
    public String getColumnType() {
        return "INTEGER";
    }

    @Override
    public void putValue(ContentValues contentValues, String fieldName, Long fieldValue) {
        contentValues.put(fieldName, toLong(fieldValue));
    }

    @Override
    public void setFieldValue(DbEntity entity, Field currentField, Cursor cs, int columnIndex) {
        try {
            // Reads through getLong so values beyond the int range survive. A failure is logged
            // and leaves the field unchanged.
            currentField.set(entity, cs.getLong(columnIndex));
        }  catch (IllegalAccessException e) {
            DataStorageLog.LOG.error("LongProcess", "put value failed:IllegalAccessException:" + entity.getClass().getSimpleName());
        } catch (Exception e) {
            DataStorageLog.LOG.error("LongProcess", "put value failed:Exception:" + entity.getClass().getSimpleName());
        }
    }

    /**
     * Example: toLong(null) gives 0 and toLong(5000000000L) gives 5000000000; the null case makes
     * an unset field look like zero.
     */
    public final long toLong(Long value) {
        long v = 0L;
        if (value != null) {
            v = value;
        }
        return v;
    }

}
