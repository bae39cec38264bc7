package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row type of a data-storage database: it names its table and primary key and converts itself
 * to and from database rows.
 */
public abstract class DbEntity {

    public abstract String getTableName();

    public abstract ContentValues toContentValues();

    /**
     * The name of the primary key column, or null for the row id.
     */
    public abstract String getPrimaryKey();

    public abstract void fromCursor(Cursor cursor);
}
