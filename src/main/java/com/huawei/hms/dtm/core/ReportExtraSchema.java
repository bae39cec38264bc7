package com.huawei.hms.dtm.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * Extra key-value data of a reported event, linked by the report row id.
 */
public class ReportExtraSchema implements SchemaStep {
    public static final String TABLE = "dtm_report_extra";

    @Override
    public void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, report_id INTEGER NOT NULL, extra_key TEXT, extra_value TEXT)");
    }

    @Override
    public void createIndexes(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_dtm_report_extra_report ON " + TABLE + " (report_id)");
    }
}
