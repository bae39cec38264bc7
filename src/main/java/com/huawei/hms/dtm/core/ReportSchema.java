package com.huawei.hms.dtm.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * The table of reported events.
 */
public class ReportSchema implements SchemaStep {
    public static final String TABLE = "dtm_report";

    @Override
    public void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_name TEXT NOT NULL, params TEXT, time INTEGER)");
    }

    @Override
    public void createIndexes(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_dtm_report_time ON " + TABLE + " (time)");
    }
}
