/*
 * Opens the app's SQLite database through one lazily created helper and brings its schema up to
 * the current version. getDatabase opens the writable database once and hands the same object to
 * later callers. Opening an older file makes SQLiteOpenHelper call onUpgrade, which walks
 * handleVersionUpgrade one version at a time. LOCK guards all three paths. Because
 * getWritableDatabase may call onUpgrade inside getDatabase, the same thread re-enters LOCK, which
 * Java monitors allow.
 */
package com.huawei.agconnect.main.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.settings.UserSettingsTable;
import com.huawei.common.base.BaseApplication;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppLogger;

/**
 * Creates and upgrades the app database.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final Object LOCK = new Object();

    public static final int DATABASE_VERSION_1 = 1;

    public static final int DATABASE_VERSION_2 = 2;

    /**
     * Raising this number makes existing databases run onUpgrade on their next open. The new
     * version then needs a matching case in handleVersionUpgrade and matching columns in the
     * create statements.
     */
    public static final int DATABASE_VERSION_CURRENT = 3;

    public static final String DATABASE_NAME = "AGC_APP.db";

    public static final String TAG = "DataBaseHelper";

    public static DataBaseHelper databaseHelper;

    public SQLiteDatabase sqliteDatabase = null;

    public AtomicInteger openCounter = new AtomicInteger();

    /**
     * DataBaseHelper
     *
     * @param context
     * @param databaseName
     */
    public DataBaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION_CURRENT);
    }

    /**
     * get Instance
     *
     * @return DataBaseHelper
     */
    public static DataBaseHelper getInstance() {
        synchronized (LOCK) {
            // The first call fixes the context and file name for the life of the process, and
            // every later call returns that same helper.
            if (databaseHelper != null) {
                return databaseHelper;
            }
            databaseHelper = new DataBaseHelper(BaseApplication.getContext(), DATABASE_NAME);
            return databaseHelper;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AppLogger.info(TAG, "enter onCreate()");
        try {
            // A new database is created straight at DATABASE_VERSION_CURRENT and skips every
            // upgrade step. These create statements must therefore already hold the columns the
            // upgrade steps add. SQLite exceptions are logged and rethrown.
            db.execSQL(UserInfoTable.CREATE_TABLE_SQL);
            db.execSQL(UserSettingsTable.CREATE_TABLE_SQL);
            AppLogger.debug(TAG, "execSQL createTableSQL OK!");
        } catch (android.database.sqlite.SQLiteException sqliteException) { // catch sqlite exception
            AppLogger.error(TAG, "onCreate android.database.sqlite.SQLiteException");
            throw sqliteException;
        } catch (IllegalStateException e) {
            AppLogger.error(TAG, "onCreate IllegalStateException");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLogger.debug(TAG, "enter onUpgrade(), oldVersion=", oldVersion,
            ",newVersion=", newVersion);
        synchronized (LOCK) {
            if (db == null) {
                return;
            }
            int preVersion = oldVersion;
            // One step runs per version crossed. From 1 to 3, steps 1 and 2 run in that order. A
            // failing step is logged and rethrown, which ends the loop.
            while (preVersion < newVersion) {
                handleVersionUpgrade(db, preVersion);
                preVersion++;
            }
        }
    }

    private void handleVersionUpgrade(SQLiteDatabase db, int preVersion) {
        AppLogger.info(TAG, "handleVersionUpgrade preVersion=" + preVersion);
        try {
            // Only versions 1 and 2 have a step, and any other version, such as 0, does nothing.
            // For example, upgrading from 2 to 3 runs only upgradeToVersion2, which adds four
            // columns.
            switch (preVersion) {
                case DATABASE_VERSION_1:
                    upgradeToVersion1(db);
                    break;
                case DATABASE_VERSION_2:
                    upgradeToVersion2(db);
                    break;
                default:
                    break;
            }
            // the version only counts as upgraded when no statement failed
            preVersion++;
        } catch (android.database.sqlite.SQLiteException sqliteException) { // catch sqlite exception
            AppLogger.error(TAG, "appContactInfoDbUpdate android.database.sqlite.SQLiteException");
            throw sqliteException;
        } catch (IllegalStateException e) {
            AppLogger.error(TAG, "appContactInfoDbUpdate IllegalStateException");
        }
        // preVersion is a local copy, so incrementing it changes only this log line and never the
        // loop in onUpgrade.
        AppLogger.info(TAG, "handleVersionUpgrade upgradedVersion=" + preVersion);
    }

    /**
     * Runs for the step from version 1 to 2 and adds three user info columns and two settings
     * columns.
     */
    private void upgradeToVersion1(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE agc_app_user_info ADD team_permissions varchar(4096)");
        db.execSQL("ALTER TABLE agc_app_user_info ADD team_up_site_id tinyint");
        db.execSQL("ALTER TABLE agc_app_user_info ADD user_type tinyint");
        db.execSQL("ALTER TABLE agc_app_user_settings ADD syn varchar(32)");
        db.execSQL("ALTER TABLE agc_app_user_settings ADD team_id varchar(32)");
    }

    /**
     * Runs for the step from version 2 to 3 and adds four user info columns, including the refresh
     * token.
     */
    private void upgradeToVersion2(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE agc_app_user_info ADD verification_country_code varchar(4)");
        db.execSQL("ALTER TABLE agc_app_user_info ADD login_type tinyint");
        db.execSQL("ALTER TABLE agc_app_user_info ADD refresh_token varchar(4096)");
        db.execSQL("ALTER TABLE agc_app_user_info ADD team_roles varchar(4096)");
    }

    /**
     * get Database
     *
     * @return SQLiteDatabase
     */
    public SQLiteDatabase getDatabase() {
        synchronized (LOCK) {
            // Every call bumps the counter. Calls after the first return the cached object. If
            // that object is still null, they log a warning and try to open the database again.
            int count = openCounter.incrementAndGet();
            if (count > 1) {
                if (sqliteDatabase != null) {
                    return sqliteDatabase;
                } else {
                    AppLogger.warn(TAG, "SQLiteDatabase is Exception db is null!");
                }
            }
            try {
                if (sqliteDatabase == null) {
                    sqliteDatabase = getWritableDatabase();
                }
                return sqliteDatabase;
            } catch (SQLiteException NetException) {
                AppLogger.error(TAG, "net.sqlcipher.database.SQLiteException exception");
            }
            return sqliteDatabase;
        }
    }
}
