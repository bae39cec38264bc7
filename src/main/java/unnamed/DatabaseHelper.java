package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.appgallery.datastorage.database.AbsDatabase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Opens the SQLite file of one {@link AbsDatabase}: creates a table for each of its entity
 * classes plus its extra create statements, and on an upgrade adds the tables and columns that
 * the new entity classes have and the file lacks.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";

    public final AbsDatabase absDatabase;

    public DatabaseHelper(Context context, AbsDatabase absDatabase) {
        super(context, absDatabase.getDatabaseName(), null, absDatabase.getVersion());
        this.absDatabase = absDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DataStorageLog.LOG.info(TAG, "upgrade " + absDatabase.getDatabaseName() + " from " + oldVersion + " to " + newVersion);
        createTables(db);
        List<Class<? extends DbEntity>> tables = absDatabase.getTables();
        if (tables == null) {
            return;
        }
        for (Class<? extends DbEntity> tableClass : tables) {
            DbEntity entity = DbEntityUtils.newEntity(tableClass);
            if (entity != null) {
                addMissingColumns(db, entity);
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An older schema is a subset of the entity classes: keep the rows and the extra columns.
        DataStorageLog.LOG.info(TAG, "downgrade " + absDatabase.getDatabaseName() + " from " + oldVersion + " to " + newVersion);
    }

    public void createTables(SQLiteDatabase db) {
        List<Class<? extends DbEntity>> tables = absDatabase.getTables();
        if (tables != null) {
            for (Class<? extends DbEntity> tableClass : tables) {
                DbEntity entity = DbEntityUtils.newEntity(tableClass);
                if (entity == null) {
                    continue;
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS " + entity.getTableName() + " ("
                    + DbEntityUtils.buildColumnDefinitions(entity) + ")");
            }
        }
        List<String> createSqls = absDatabase.getCreateSqls();
        if (createSqls != null) {
            for (String sql : createSqls) {
                db.execSQL(sql);
            }
        }
    }

    private void addMissingColumns(SQLiteDatabase db, DbEntity entity) {
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + entity.getTableName() + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        }
        for (java.lang.reflect.Field field : DbEntityUtils.getColumnFields(entity.getClass())) {
            String type = ProcessRegistry.getProcess(field.getType()).getColumnType();
            if (type != null && !existing.contains(field.getName())) {
                db.execSQL("ALTER TABLE " + entity.getTableName() + " ADD COLUMN " + field.getName() + " " + type);
            }
        }
    }
}
