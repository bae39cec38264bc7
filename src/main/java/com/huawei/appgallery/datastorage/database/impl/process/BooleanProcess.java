/*
 * Maps Boolean fields to an INTEGER column, writing 1 or 0 and reading back by comparing with 1.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

import unnamed.DataStorageLog;
import unnamed.DbEntity;
import unnamed.FieldProcess;

/**
 * 布尔处理
 *
 * @see FieldProcess
 */
public final class BooleanProcess implements FieldProcess<Boolean> {

    @Override
    public String getColumnType() {
        return "INTEGER";
    }

    @Override
    public void putValue(ContentValues contentValues, String fieldName, Boolean fieldValue) {
        // A null field is stored as 0, so it reads back as false rather than null.
        contentValues.put(fieldName, toInt(fieldValue));
    }

    @Override
    public void setFieldValue(DbEntity entity, Field currentField, Cursor cs, int columnIndex) {
        try {
            // Only a stored 1 becomes true; 0, 2 or -1 all read as false. On any exception the
            // field keeps its previous value and the failure is logged.
            currentField.set(entity, cs.getInt(columnIndex) == 1);
        } catch (IllegalAccessException e) {
            DataStorageLog.LOG.error("BooleanProcess", "put value failed:IllegalAccessException:" + entity.getClass().getSimpleName());
        } catch (Exception e) {
            DataStorageLog.LOG.error("BooleanProcess", "put value failed:Exception:" + entity.getClass().getSimpleName());
        }
    }

    public final int toInt(Boolean value) {
        int v = 0;
        if (value == null) {
            return v;
        }
        return value ? 1 : 0;
    }

}
