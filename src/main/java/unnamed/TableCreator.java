package unnamed;

import android.content.Context;
import android.database.SQLException;

import com.huawei.appgallery.foundation.application.pkgmanage.model.update.ApkUpgradeInfo;
import com.huawei.appgallery.foundation.store.bean.splitinstall.BundleInstallResultCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates the tables of "app.db" from their record beans and, when a table's columns have changed
 * since it was created, rebuilds it keeping the rows' values of the columns that remain.
 */
public class TableCreator {
    private static final String TAG = "TableCreator";

    /**
     * The schema version of "app.db"; raising it runs createTables again on the next open.
     */
    private static final int DB_VERSION = 1;

    private final AppDatabaseHelper dbHelper;

    private final Context context;

    public TableCreator(AppDatabaseHelper dbHelper, Context context) {
        this.dbHelper = dbHelper;
        this.context = context;
    }

    public static int getDbVersion() {
        return DB_VERSION;
    }

    /**
     * The record beans stored in "app.db": the update information of installed apps and the
     * results of split installs.
     */
    private List<RecordBean> getTables() {
        List<RecordBean> tables = new ArrayList<>();
        tables.add(new ApkUpgradeInfo());
        tables.add(new BundleInstallResultCache());
        return tables;
    }

    /**
     * Runs inside the helper's transaction; a failing table throws, which rolls all back.
     */
    public void createTables() throws SQLException {
        for (RecordBean table : getTables()) {
            String name = table.getDefaultTableName();
            if (!dbHelper.isTableExist(name)) {
                createTable(name, table);
            } else {
                upgradeTable(name, table);
            }
        }
    }

    private void createTable(String name, RecordBean table) throws SQLException {
        dbHelper.execSql("CREATE TABLE IF NOT EXISTS " + name + " ( " + table.getTableScheme() + " )");
    }

    /**
     * Moves the old table aside, creates the new one and copies the columns both have.
     */
    private void upgradeTable(String name, RecordBean table) throws SQLException {
        List<String> oldColumns = Arrays.asList(dbHelper.getColumnNames(name));
        dbHelper.renameTable(name);
        createTable(name, table);
        List<String> kept = new ArrayList<>();
        for (String column : dbHelper.getColumnNames(name)) {
            if (oldColumns.contains(column)) {
                kept.add(column);
            }
        }
        if (!kept.isEmpty()) {
            String columns = String.join(",", kept);
            dbHelper.execSql("INSERT INTO " + name + " (" + columns + ") SELECT " + columns + " FROM _temp_" + name);
        }
        dbHelper.dropTempTable(name);
        LogUtil.info(TAG, "table " + name + " rebuilt, columns kept: " + kept.size());
    }
}
