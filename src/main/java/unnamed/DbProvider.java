package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.common.base.BaseApplication;

/**
 * The database of the key store: it holds the module backup tables (module_<id>_backup_table),
 * which SecretKeyDbManager creates as needed, so the helper itself creates no tables.
 */
public final class DbProvider extends SQLiteOpenHelper {

    private static final String DB_NAME = "agc_secret_key.db";

    private static final int DB_VERSION = 1;

    private static volatile DbProvider instance;

    private DbProvider(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static DbProvider getInstance() {
        if (instance == null) {
            synchronized (DbProvider.class) {
                if (instance == null) {
                    instance = new DbProvider(BaseApplication.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Runs a statement that returns no rows (the table definitions) on the writable database.
     */
    public void execSQL(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
