/*
 * Creates per-module tables and inserts, deletes and queries rows in a shared writable SQLite
 * database. The create and insert methods build table names as module_<moduleName>_<table>, while
 * delete and query take the full table name, so callers must build it the same way. Failures are
 * logged and returned as status values: -1 or 0 from table creation, 201000 or 0 from insert and
 * delete, and a null cursor from query. Table creation runs through DbProvider directly, while the
 * row methods use the handle cached at class load.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

public class SecretKeyDbManager
{

    /**
     * Fetched once when the class loads; the row methods check it for null and return their
     * failure value instead of throwing.
     */
    public static final SQLiteDatabase database = DbProvider.getInstance().getWritableDatabase();

    /**
     * The backup table has a varchar primary key, so inserting an existing backupKey fails and the
     * insert reports 201000. For moduleName "a" the table is module_a_backup_table.
     */
    public static int createBackupTable(String moduleName)
    {
        return createStorageTable(moduleName, "backup_table", "backupKey varchar primary key ," +  
                "backupValue varchar");
    }

    public static int createStorageTable(String moduleName, String table, String fieldDefs)
    {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(table) || TextUtils.isEmpty(fieldDefs))
        {
            AppLogger2.warn("SecretKeyDbManager", "createStorageDataTable input error, return");
            return -1;
        }
        // E.g. moduleName "a", table "backup_table" gives CREATE TABLE IF NOT EXISTS
        // module_a_backup_table(backupKey varchar primary key ,backupValue varchar); IF NOT EXISTS
        // lets repeated calls succeed without altering a table that already exists.
        StringBuffer sql = new StringBuffer(1024).
                append("CREATE TABLE IF NOT EXISTS ").
                append("module_" + moduleName + "_" + table + "(").
                append(fieldDefs).append(")");
        try
        {
            DbProvider.getInstance().execSQL(sql.toString());
        }
        catch (SQLiteException e)
        {
            AppLogger2.error("SecretKeyDbManager", "createStorageDataTable android.database.sqlite.SQLiteException");
            return -1;
        }
        catch (IllegalStateException e)
        {
            AppLogger2.error("SecretKeyDbManager", "createStorageDataTable IllegalStateException");
            return -1;
        }
        // Returns 0 on success. -1 means empty input or that creation threw.
        return 0;
    }

    public static long insertStorageData2(ContentValues values, String moduleName, String table)
    {
        if ((null == values) || (TextUtils.isEmpty(moduleName)) || TextUtils.isEmpty(table))
        {
            AppLogger2.warn("SecretKeyDbManager", "insertStorageData input error, return");
            // 201000 is the failure value shared by insert and delete; 0 means success.
            return 201000L;
        }
        try
        {
            if (null == database)
            {
                return 201000L;
            }
            else if (database.insert("module_" + moduleName + "_" + table, null, values) == -1L)
            {
                AppLogger2.warn("SecretKeyDbManager", "insertStorageData() failed");
                return 201000L;
            }
            return 0L;
        }
        catch (SQLiteException e)
        {
            AppLogger2.error("SecretKeyDbManager", "insertStorageData android.database.sqlite.SQLiteException");
        }
        catch (IllegalStateException e)
        {
            AppLogger2.error("SecretKeyDbManager", "insertStorageData IllegalStateException");
        }
        // Reached only after one of the caught exceptions.
        return 201000L;
    }

    public static long deleteStorageData2(String table, String whereClause, String[] whereArgs)
    {
        if (null == database)
        {
            return 201000L;
        }
        try
        {
            // The table name is used as given, with no module_ prefix. Deleting zero rows returns
            // 0, not -1, so it still counts as success; a null whereClause deletes every row.
            if (database.delete(table, whereClause, whereArgs) == -1L)
            {
                AppLogger2.warn("SecretKeyDbManager", "deleteStorageData() failed");
                return 201000L;
            }
            return 0L;
        }
        catch (SQLiteException e)
        {
            AppLogger2.error("SecretKeyDbManager", "deleteStorageData android.database.sqlite.SQLiteException");
        }
        catch (IllegalStateException e)
        {
            AppLogger2.error("SecretKeyDbManager", "deleteStorageData IllegalStateException");
        }
        return 201000L;
    }

    public static Cursor queryStorageData(String table, String[] columns, String whereClause, String[] whereArgs, String orderBy)
    {
        if (null == database)
        {
            return null;
        }
        Cursor cursor = null;
        try
        {
            // groupBy and having are always null. When a cursor is returned, the caller owns it
            // and must close it.
            cursor = database.query(table, columns, whereClause, whereArgs, null, null, orderBy);
        }
        catch (SQLiteException e)
        {
            AppLogger2.error("SecretKeyDbManager", "getStorageDataTable android.database.sqlite.SQLiteException");
        }
        catch (IllegalStateException e)
        {
            AppLogger2.error("SecretKeyDbManager", "getStorageDataTable IllegalStateException");
        }
        return cursor;
    }
}
