/*
 * Maps String fields to a TEXT column, passing values through unchanged in both directions.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

import unnamed.DataStorageLog;
import unnamed.DbEntity;
import unnamed.FieldProcess;

/**
 * 字符串处理
 *
 * @see FieldProcess
 */
public final class StringProcess implements FieldProcess<String> {

    @Override
    public String getColumnType() {
        return "TEXT";
    }

    @Override
    public void putValue(ContentValues contentValues, String fieldName, String fieldValue) {
        // Unlike the numeric handlers, null is not replaced, so the column receives a null value.
        contentValues.put(fieldName, fieldValue);
    }

    @Override
    public void setFieldValue(DbEntity entity, Field currentField, Cursor cs, int columnIndex) {
        try {
            // Whatever getString returns, including null for an empty column, is assigned
            // directly. Errors are logged and leave the field as it was.
            currentField.set(entity, cs.getString(columnIndex));
        } catch (IllegalAccessException e) {
            DataStorageLog.LOG.error("StringProcess", "put value failed:IllegalAccessException:" + entity.getClass().getSimpleName());
        } catch (Exception e) {
            DataStorageLog.LOG.error("StringProcess", "put value failed:Exception:" + entity.getClass().getSimpleName());
        }
    }

}
