/*
 * Fallback field handling that has no column type, writes nothing into ContentValues and leaves
 * fields untouched when reading.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

import unnamed.DbEntity;
import unnamed.FieldProcess;

/**
 * 默认处理
 *
 * @see FieldProcess
 */
public class DefaultProcess implements FieldProcess {
    @Override
    public String getColumnType() {
        return null;
    }

    @Override
    public void putValue(ContentValues contentValues, String fieldName, Object fieldValue) {

    }

    @Override
    public void setFieldValue(DbEntity entity, Field currentField, Cursor cs, int columnIndex) {

    }

}
