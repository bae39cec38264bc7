package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * An open helper whose tables are set up by one method, both when the database is created and when
 * its version changes: initTables gets -1 on creation (the helper then records the version) and
 * the new version on an upgrade or downgrade.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {

    public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Creates or updates the tables.
     *
     * @param version the version to record, or -1 when the helper records it itself.
     */
    public abstract void initTables(SQLiteDatabase db, int version);

    /**
     * Whether the name can stand unquoted in SQL as a table name: a letter or '_' followed by
     * letters, digits and '_'.
     */
    public boolean isValidName(String name) {
        return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        initTables(db, -1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        initTables(db, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        initTables(db, newVersion);
    }
}
