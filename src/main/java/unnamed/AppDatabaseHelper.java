/*
 * Wraps one SQLite database file, app.db, for the app: a lazily created singleton opens it for
 * writing, builds its tables in one transaction, and offers table maintenance plus batch merge,
 * query and delete calls. The maintenance methods validate table names with isValidName before
 * building SQL text, and throw SQLException when a check or statement fails. The data methods
 * catch errors themselves and report them through their return values. renameTable and
 * dropTempTable share the _temp_ prefix, so a table can be moved aside and its copy dropped later.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.List;

public class AppDatabaseHelper extends BaseDbHelper {
    /**
     * Shared instance created on first getInstance call from the application context; it stays the
     * same object afterwards.
     */
    public static AppDatabaseHelper instance;
    public Context context;
    /**
     * Handle used by execSql, getColumnNames, isTableExist and renameTable; set in the constructor
     * and replaced by the db passed to initTables.
     */
    public SQLiteDatabase database = null;

    public AppDatabaseHelper(Context appContext) {
        super(appContext, "app.db", null, TableCreator.getDbVersion());
        context = appContext;
        database = getWritableDatabase();
    }

    public static synchronized AppDatabaseHelper getInstance() {
        AppDatabaseHelper appDatabaseHelper;
        synchronized (AppDatabaseHelper.class) {
            if (instance == null) {
                instance = new AppDatabaseHelper(ApplicationWrapper.getInstance().getContext());
            }
            appDatabaseHelper = instance;
        }
        return appDatabaseHelper;
    }

    /**
     * Creates every table inside one transaction. Any exception is logged and swallowed, so
     * endTransaction runs without success and rolls back all tables made so far. A version of -1
     * leaves the stored schema version unchanged.
     */
    @Override
    public void initTables(SQLiteDatabase db, int version) {
        try {
            database = db;
            TableCreator tableCreator = new TableCreator(this, context);
            db.beginTransaction();
            tableCreator.createTables();
            if (version != -1) {
                db.setVersion(version);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error("DbHelper", "DbHelper initTables error: " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The name is appended to the SQL text unescaped, so isValidName is the only guard; a rejected
     * name throws a bare SQLException and runs no statement.
     */
    public void dropTable(String str) throws SQLException {
        if (isValidName(str)) {
            StringBuilder sb = new StringBuilder();
            sb.append(" DROP TABLE ");
            sb.append(str);
            execSql(sb.toString());
            return;
        }
        throw new SQLException();
    }

    /**
     * Any SQLite failure is logged and rethrown as a new SQLException that carries a fixed
     * message, so the original error detail is lost to callers.
     */
    public void execSql(String str) throws SQLException {
        try {
            database.execSQL(str);
        } catch (SQLException e) {
            LogUtil.error("DbHelper", " executeSQL error ");
            throw new SQLException("DbHelper executeSQL error ");
        }
    }

    /**
     * Reads at most one row only to obtain the result set's columns; the column names come from
     * the query itself, so a table with no rows still returns its column list. The cursor is
     * closed in finally after the array has been taken.
     */
    public String[] getColumnNames(String str) throws SQLException {
        if (isValidName(str)) {
            StringBuilder sb = new StringBuilder();
            sb.append(" select * from ");
            sb.append(str);
            sb.append(" order by _id asc LIMIT 1");
            String sql = sb.toString();
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(sql, null);
                cursor.moveToNext();
                return cursor.getColumnNames();
            } catch (SQLException e) {
                LogUtil.error("DbHelper", "DbHelper getColumnNames error [] ");
                throw new SQLException("getColumnNames error []");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            throw new SQLException();
        }
    }

    /**
     * Counts sqlite_master entries of type table with the trimmed name as a bound argument, so a
     * name such as " orders " matches table orders; any count above zero means the table exists.
     */
    public boolean isTableExist(String str) throws SQLException {
        if (isValidName(str)) {
            boolean exists = false;
            if (str == null) {
                return false;
            }
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("select count(1) as c from sqlite_master where type ='table' and name = ?", new String[]{str.trim()});
                if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                    exists = true;
                }
            } catch (SQLException e) {
                throw new SQLException("isTableExist SQLException");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return exists;
        } else {
            throw new SQLException();
        }
    }

    /**
     * Renames the table to its temporary name, so "orders" becomes "_temp_orders"; dropTempTable
     * removes that copy later.
     */
    public void renameTable(String str) throws SQLException {
        if (isValidName(str)) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(" ALTER TABLE ");
                sb.append(str);
                sb.append(" RENAME TO _temp_");
                sb.append(str);
                database.execSQL(sb.toString());
            } catch (SQLException e) {
                LogUtil.error("DbHelper", "alter table error!");
                throw new SQLException("alter table error!");
            }
        } else {
            throw new SQLException();
        }
    }

    /**
     * Builds the same _temp_ name as renameTable and passes it to dropTable, which validates the
     * prefixed name again.
     */
    public void dropTempTable(String str) throws SQLException {
        StringBuilder sb = new StringBuilder();
        sb.append("_temp_");
        sb.append(str);
        dropTable(sb.toString());
    }

    /**
     * Upserts records one by one in a single transaction, pairing each record with the where
     * clause and arguments at the same index. A null list or lists of different lengths do nothing
     * but return (the length case is logged). Any exception is logged, not rethrown, and rolls the
     * whole batch back.
     */
    public void mergeBatch2(String tableName, List<RecordBean> records, List<String> whereClauses, List<String[]> whereArgs) {
        LogUtil.info("DbHelper", "DbHelper:mergeBatch()");
        if (records == null || whereClauses == null || whereArgs == null) {
            return;
        }
        int size = records.size();
        if (size != whereClauses.size() || size != whereArgs.size()) {
            LogUtil.error("DbHelper", "mergeBatch list size not match!");
            return;
        }
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            // update each record, inserting it when no row matched
            for (int i = 0; i < size; i++) {
                // update returns the number of rows changed; when it is 0 the record is inserted
                // instead. For example, with three records where only the second matches nothing,
                // the first and third are updated and the second is inserted.
                if (writableDatabase.update(tableName, records.get(i).toRecord(), whereClauses.get(i), whereArgs.get(i)) <= 0) {
                    writableDatabase.insertOrThrow(tableName, null, records.get(i).toRecord());
                }
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error("DbHelper", "mergeBatch error");
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns null instead of throwing when the query fails, so callers must check for null and
     * close any cursor they get.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            cursor = writableDatabase.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (Exception e) {
            LogUtil.error("DbHelper", "query ex");
            cursor = null;
        }
        return cursor;
    }

    /**
     * Returns the number of rows deleted, or 0 when the delete throws, which callers cannot tell
     * apart from a delete that matched no rows.
     */
    public int deleteRecords(String table, String whereClause, String[] whereArgs) {
        int count;
        LogUtil.debug("DbHelper", "DbHelper:delete()");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            count = writableDatabase.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            LogUtil.error("DbHelper", "delete ex");
            count = 0;
        }
        return count;
    }
}
