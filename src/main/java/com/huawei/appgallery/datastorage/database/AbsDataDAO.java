/*
 * Sets up database access for one entity type: a subclass constructor names an AbsDatabase
 * subclass and a DbEntity subclass. It gets back a DatabaseHelper, an empty entity instance and a
 * SqlHelper bound to that entity's table name. Helpers are built once per database class by
 * reflection and kept in a static cache, so DAOs naming the same database class share one helper.
 */
package com.huawei.appgallery.datastorage.database;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DataStorageLog;
import unnamed.DatabaseHelper;
import unnamed.DbEntity;
import unnamed.DbEntityUtils;
import unnamed.SqlHelper;

public abstract class AbsDataDAO {

    /**
     * Keyed by database class; this constructor checks and puts under LOCK, so it creates at most
     * one helper per class, built with whichever Context came first.
     */
    public static final Map<Class<? extends AbsDatabase>, DatabaseHelper> databaseCache =
        new ConcurrentHashMap();

    public static final Object LOCK = new Object();

    @NonNull
    public SqlHelper sqlHelper;

    @NonNull
    public DatabaseHelper database;

    public DbEntity table = null;

    public AbsDataDAO(Context context, Class<? extends AbsDatabase> databaseClazz,
        Class<? extends DbEntity> tableClazz) {
        synchronized (LOCK) {
            try {
                if (databaseCache.containsKey(databaseClazz)) {
                    database = databaseCache.get(databaseClazz);
                } else {
                    // The subclass must declare a constructor taking a single Context; otherwise
                    // the logged NoSuchMethodException leaves database null.
                    Constructor<? extends AbsDatabase> constructor = databaseClazz.getDeclaredConstructor(Context.class);
                    AbsDatabase absDatabase = constructor.newInstance(context);
                    database = new DatabaseHelper(context,absDatabase);
                    databaseCache.put(databaseClazz, database);
                }
            } catch (NoSuchMethodException e) {
                DataStorageLog.LOG.error("AbsDataDAO", "database failed:NoSuchMethodException");
            } catch (IllegalAccessException e) {
                DataStorageLog.LOG.error("AbsDataDAO", "database failed:IllegalAccessException");
            } catch (InstantiationException e) {
                DataStorageLog.LOG.error("AbsDataDAO", "database failed:InstantiationException");
            } catch (InvocationTargetException e) {
                DataStorageLog.LOG.error("AbsDataDAO", "database failed:InvocationTargetException");
            } catch (SQLiteException e) {
                DataStorageLog.LOG.error("AbsDataDAO", "database failed:SQLiteException");
            }
            if (database != null) {
                table = DbEntityUtils.newEntity(tableClazz);
            }
            // Table is null either after a failed database setup or when newEntity returns null,
            // and both cases end in this exception.
            if (table == null) {
                throw new TableInitExecption("init table failed");
            } else {
                sqlHelper = new SqlHelper(database,table.getTableName());
            }
        }
    }

    /**
     * 在无法初始化Table时抛出
     */
    public static class TableInitExecption extends RuntimeException {

        public static final long serialVersionUID = 309985116644990060L;

        public TableInitExecption(String msg) {
            super(msg);
        }
    }

}
