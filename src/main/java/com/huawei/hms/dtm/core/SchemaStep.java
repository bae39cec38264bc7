/*
 * Contract for one schema part: one call creates its tables, another its indexes.
 */
package com.huawei.hms.dtm.core;

import android.database.sqlite.SQLiteDatabase;

public interface SchemaStep {

    public void createIndexes(SQLiteDatabase db);

    public void createTables(SQLiteDatabase db);
}
