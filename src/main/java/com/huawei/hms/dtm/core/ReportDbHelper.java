/*
 * SQLiteOpenHelper for the report database at schema version 1. On first creation it asks two
 * SchemaStep objects to create their tables, then their indexes.
 */
package com.huawei.hms.dtm.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReportDbHelper extends SQLiteOpenHelper {
    public SchemaStep reportSchema = new ReportSchema();

    public SchemaStep extraSchema = new ReportExtraSchema();

    private static final String DB_NAME = "dtm_report.db";

    private static final int DB_VERSION = 1;

    public volatile SQLiteDatabase db;

    public ReportDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Caches the first writable database in the volatile field and returns that same handle on
        // later calls.
        if (db == null) {
            db = super.getWritableDatabase();
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both schemas' tables are created before any index, so every index finds its table
        // already present.
        reportSchema.createTables(db);
        extraSchema.createTables(db);

        reportSchema.createIndexes(db);
        extraSchema.createIndexes(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
