/*
 * Default entity base that maps a class to a table named after its simple class name and hands all
 * field conversion to DbEntityUtils.
 */
package com.huawei.appgallery.datastorage.database;

import android.content.ContentValues;
import android.database.Cursor;

import unnamed.DbEntity;
import unnamed.DbEntityUtils;

public class RecordBean extends DbEntity {

    /**
     * 返回当前表对应的数据库表名
     */
    @Override
    public String getTableName() {
        // Simple name only, so renaming a subclass renames its table, and same-named classes in
        // different packages map to one table.
        return this.getClass().getSimpleName();
    }
    /**
     * 获取需要更新的值 {@link ContentValues}
     */
    @Override
    public ContentValues toContentValues() {
        return DbEntityUtils.toContentValues(this);
    }
    /**
     * 获取该表希望使用的主键
     */
    @Override
    public String getPrimaryKey() {
        return DbEntityUtils.getPrimaryKey(this);
    }
    /**
     * 将当前游标转换为该类,填充自己的字段
     */
    @Override
    public void fromCursor(Cursor cursor) {
        DbEntityUtils.fillFromCursor(this, cursor);
    }
}
