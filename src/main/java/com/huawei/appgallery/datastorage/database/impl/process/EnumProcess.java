/*
 * Stores enum fields in a TEXT column by constant name and restores them with Enum.valueOf on the
 * field's declared type.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.lang.reflect.Field;

import unnamed.DataStorageLog;
import unnamed.DbEntity;
import unnamed.FieldProcess;

/**
 * 枚举处理
 *
 * @see FieldProcess
 */
public final class EnumProcess implements FieldProcess<Enum> {

    @Override
    public String getColumnType() {
        return "TEXT";
    }

    @Override
    public void putValue(ContentValues contentValues, String fieldName, Enum fieldValue) {
        // Null is written as an empty string, which setFieldValue skips, so a null enum leaves the
        // field at its current value after reading.
        contentValues.put(fieldName, toName(fieldValue));
    }

    @Override
    public void setFieldValue(DbEntity entity, Field currentField, Cursor cs, int columnIndex) {
        String value = cs.getString(columnIndex);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            // valueOf throws IllegalArgumentException when the stored name matches no constant,
            // for example after a constant is renamed. That lands in the generic catch, is logged,
            // and leaves the field unchanged.
            currentField.set(entity, Enum.valueOf((Class<Enum>) currentField.getType(), value));
        } catch (IllegalAccessException e) {
            DataStorageLog.LOG.error("EnumProcess", "put value failed:IllegalAccessException:" + entity.getClass().getSimpleName());
        } catch (NullPointerException e) {
            DataStorageLog.LOG.error("EnumProcess", "put value failed:NullPointerException:" + entity.getClass().getSimpleName());
        } catch (Exception e) {
            DataStorageLog.LOG.error("EnumProcess", "put value failed:Exception:" + entity.getClass().getSimpleName());
        }
    }

    public final String toName(Enum enumInstance) {
        return enumInstance != null ? enumInstance.name() : "";
    }

}
