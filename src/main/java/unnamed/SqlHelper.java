package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the rows of one table of a {@link DatabaseHelper}. Conditions are given with
 * "?" placeholders and their values as arguments.
 */
public class SqlHelper {

    private static final String TAG = "SqlHelper";

    public final DatabaseHelper database;

    public final String tableName;

    public SqlHelper(DatabaseHelper database, String tableName) {
        this.database = database;
        this.tableName = tableName;
    }

    /**
     * The rows matching the selection, each as a new entity of the given class; empty on failure.
     */
    public <T extends DbEntity> List<T> query(Class<T> clazz, String selection, String[] selectionArgs,
        String groupBy, String having, String orderBy) {
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.getReadableDatabase().query(tableName, null, selection, selectionArgs, groupBy,
                having, orderBy);
            while (cursor.moveToNext()) {
                T entity = DbEntityUtils.newEntity(clazz);
                if (entity == null) {
                    break;
                }
                entity.fromCursor(cursor);
                result.add(entity);
            }
        } catch (SQLException e) {
            DataStorageLog.LOG.error(TAG, "query failed:" + tableName);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The new row id, or -1 on failure.
     */
    public long insert(DbEntity entity) {
        try {
            return database.getWritableDatabase().insertOrThrow(tableName, null, entity.toContentValues());
        } catch (SQLException e) {
            DataStorageLog.LOG.error(TAG, "insert failed:" + tableName);
            return -1;
        }
    }

    /**
     * The number of rows changed, or -1 on failure.
     */
    public int update(DbEntity entity, String whereClause, String[] whereArgs) {
        try {
            ContentValues values = entity.toContentValues();
            return database.getWritableDatabase().update(tableName, values, whereClause, whereArgs);
        } catch (SQLException e) {
            DataStorageLog.LOG.error(TAG, "update failed:" + tableName);
            return -1;
        }
    }

    /**
     * The number of rows deleted, or -1 on failure.
     */
    public int delete(String whereClause, String[] whereArgs) {
        try {
            return database.getWritableDatabase().delete(tableName, whereClause, whereArgs);
        } catch (SQLException e) {
            DataStorageLog.LOG.error(TAG, "delete failed:" + tableName);
            return -1;
        }
    }
}
