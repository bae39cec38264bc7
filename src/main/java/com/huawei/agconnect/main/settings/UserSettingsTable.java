/*
 * Keeps one SQLite row per user uid, holding that user's switches as a JSON text column plus a
 * cloud-sync code and a team id. Reads go through getSettingsByUid, which maps a row to a
 * SettingEntity. The per-switch getters and savers parse or rewrite the JSON for one key, then
 * write the whole entity back through update, which inserts when no row exists. All access uses
 * the one SQLiteDatabase taken from DataBaseHelper when the singleton is first created; if that is
 * null, every read falls back to its default and every write is skipped.
 */
package com.huawei.agconnect.main.settings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.gson.JsonObject;
import com.huawei.agconnect.main.db.DataBaseHelper;

import unnamed.AppLogger;
import unnamed.GsonUtils;
import unnamed.StringUtils;

/**
 * 设置页面相关设置数据表的数据库操作类
 */

public final class UserSettingsTable {
    /* 定义常量 */
    public static final int UNAVAILABLE_STATUS = -1; /* 不可用的状态值 */

    public static final String TAG = "SettingsTable";

    public static final String TABLE_NAME = "agc_app_user_settings";

    // 用户uid
    public static final String COLUMN_NAME_UID = "uid";

    // 需要更新的配置字段
    public static final String COLUMN_NAME_SETTINGS = "settings";

    // 数据更新到云侧 "1" 成功 "0" 失败
    public static final String COLUMN_NAME_SYN = "syn";

    // 用户teamId
    public static final String COLUMN_NAME_TEAM_ID = "team_id";

    /**
     * Add the syn and team_id columns to a table that lacks them. CREATE_TABLE_SQL already has
     * both, so running these on a table it created fails with a duplicate column.
     */
    public static final String ADD_SYN_SQL = "ALTER TABLE " + TABLE_NAME + " ADD " + COLUMN_NAME_SYN + " varchar(32)";
    public static final String ADD_TEAM_ID_SQL = "ALTER TABLE " + TABLE_NAME + " ADD " + COLUMN_NAME_TEAM_ID + " varchar(32)";
    /**
     * uid is the primary key, so there is at most one row per user. settings is NOT NULL, so an
     * entity whose settings text is null cannot be inserted.
     */
    public static final String CREATE_TABLE_SQL = new StringBuilder(1024)
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(TABLE_NAME)
            .append("(")
            .append(COLUMN_NAME_UID).append(" varchar(32) PRIMARY KEY NOT NULL,")
            .append(COLUMN_NAME_SETTINGS).append(" varchar(2048) NOT NULL,")
            .append(COLUMN_NAME_SYN).append(" varchar(32),")
            .append(COLUMN_NAME_TEAM_ID).append(" varchar(32)")
            .append(")")
            .toString();

    /**
     * Taken once in the constructor and never refreshed; each method checks it for null before
     * use.
     */
    public DataBaseHelper dataBaseHelper;

    public SQLiteDatabase database;

    private UserSettingsTable() {
        dataBaseHelper = DataBaseHelper.getInstance();
        database = dataBaseHelper.getDatabase();
    }

    /**
     * The singleton, and with it the database lookup, is created on the first getInstance call;
     * JVM class initialisation ensures it is built only once.
     */
    public static class InstanceHolder {
        public static final UserSettingsTable INSTANCE = new UserSettingsTable();
    }

    public static UserSettingsTable getInstance() {
        return UserSettingsTable.InstanceHolder.INSTANCE;
    }

    /**
     * A null entity gives empty ContentValues. Null fields are put as SQL NULL, so an update with
     * this map also clears syn or team_id when the entity lacks them.
     */
    private ContentValues covertEntity2ContentValues(SettingEntity settingEntity) {
        ContentValues contentValues = new ContentValues();
        if (settingEntity == null) {
            return contentValues;
        }
        contentValues.put(COLUMN_NAME_UID, settingEntity.getUid());
        contentValues.put(COLUMN_NAME_SETTINGS, settingEntity.getSettings());
        contentValues.put(COLUMN_NAME_SYN, settingEntity.getSyn());
        contentValues.put(COLUMN_NAME_TEAM_ID, settingEntity.getTeamId());
        return contentValues;
    }

    /**
     * 插入一条用户设置数据
     *
     * @param settingEntity 需要插入的设置数据
     * @return rowId:新的一行数据的rowId
     */
    public long insert(SettingEntity settingEntity) {
        // Returns -1 without touching the database when the entity, its uid or the database is
        // missing. SQLiteDatabase.insert itself returns -1 when the insert fails, for example on a
        // duplicate uid.
        if (settingEntity == null || StringUtils.isNullOrEmpty(settingEntity.getUid()) || database == null) {
            AppLogger.e(TAG, "insert failed. settings is null or uid is null");
            return UNAVAILABLE_STATUS;
        }
        long rowId = UNAVAILABLE_STATUS;
        try {
            ContentValues contentValues = covertEntity2ContentValues(settingEntity);
            rowId = database.insert(TABLE_NAME, null, contentValues);
            if (rowId <= 0) {
                AppLogger.e(TAG, "insert failed");
            }
        } catch (SQLiteException se) {
            // SQLite and state errors are only logged; the caller sees -1.
            AppLogger.e(TAG, "insert android.database.sqlite.SQLiteException");
        } catch (IllegalStateException ie) {
            AppLogger.e(TAG, "insert IllegalStateException");
        }
        return rowId;
    }

    /**
     * 查询uid对应相关设置数据库的数据
     *
     * @param uid 用户uid
     * @return 满足条件的数据对应的Setting Entity
     */
    public SettingEntity getSettingsByUid(String uid) {
        if (StringUtils.isNullOrEmpty(uid) || database == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            String[] selectionArgs = new String[]{uid};
            // Matches the exact uid; since uid is the primary key, at most one row comes back.
            cursor = database.query(TABLE_NAME,
                    new String[]{COLUMN_NAME_UID, COLUMN_NAME_SETTINGS, COLUMN_NAME_SYN, COLUMN_NAME_TEAM_ID},
                    COLUMN_NAME_UID + "= ?",
                    selectionArgs,
                    null,
                    null,
                    null);
            while (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndex(COLUMN_NAME_UID);
                String dbUid = cursor.getString(index);
                // The first row whose uid text equals the argument is returned at once; the
                // finally block still closes the cursor on that early return.
                if (!uid.equals(dbUid)) {
                    continue;
                }
                SettingEntity settingEntity = new SettingEntity();
                settingEntity.setUid(uid);
                settingEntity.setSettings(cursor
                        .getString(cursor.getColumnIndex(COLUMN_NAME_SETTINGS)));
                settingEntity.setSyn(cursor
                        .getString(cursor.getColumnIndex(COLUMN_NAME_SYN)));
                settingEntity.setTeamId(cursor
                        .getString(cursor.getColumnIndex(COLUMN_NAME_TEAM_ID)));
                return settingEntity;
            }
        } catch (SQLiteException se) {
            AppLogger.e(TAG, "get android.database.sqlite.SQLiteException");
        } catch (IllegalStateException e) {
            AppLogger.e(TAG, "get IllegalStateException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns defaultValue for an empty uid or key, a missing row, empty settings text, JSON that
     * GsonUtils does not turn into an object, or an object without the key. For example, settings
     * {"agc.app.setting.push.enable":"false"} read with that key gives "false".
     */
    private String getSettingConfigString(String uid, String key, String defaultValue) {
        if (StringUtils.isNullOrEmpty(uid) || StringUtils.isNullOrEmpty(key)) {
            return defaultValue;
        }
        SettingEntity settingEntity = getSettingsByUid(uid);
        if (settingEntity == null || StringUtils.isNullOrEmpty(settingEntity.getSettings())) {
            return defaultValue;
        }
        JsonObject jsonObject = GsonUtils.stringToJsonObject(settingEntity.getSettings());
        if (jsonObject != null && jsonObject.has(key)) {
            return jsonObject.get(key).getAsString();
        }
        return defaultValue;
    }

    /**
     * Read-modify-write of one key: other keys in the stored JSON are kept, and syn and team_id
     * carry over from the fetched row before update writes it back. When there is no row, or the
     * settings text is empty, a fresh entity with only the uid and this one key is written, and
     * the full-column update then clears any existing syn and team_id.
     */
    private void saveSettingConfigString(String uid, String key, String value) {
        SettingEntity settingEntity = getSettingsByUid(uid);
        JsonObject jsonObject;
        if (settingEntity != null && StringUtils.isNotNullOrEmpty(settingEntity.getSettings())) {
            jsonObject = GsonUtils.stringToJsonObject(settingEntity.getSettings());
            // If the stored JSON cannot be parsed, the row is left as it is and the new value is
            // not saved.
            if (jsonObject == null) {
                return;
            }
            jsonObject.addProperty(key, value);
            settingEntity.setSettings(GsonUtils.jsonToString(jsonObject));
        } else {
            jsonObject = new JsonObject();
            jsonObject.addProperty(key, value);
            settingEntity = new SettingEntity();
            settingEntity.setUid(uid);
            settingEntity.setSettings(GsonUtils.jsonToString(jsonObject));
        }
        update(settingEntity);
    }

    /**
     * 通过uid，更新设置内容
     *
     * @param settingEntity 需要更新的设置数据
     * @return 更新的行数,不存在时返回插入结果,失败返回-1
     */
    public int update(SettingEntity settingEntity) {
        // Returns -1 without writing, the same as insert, when the entity, its uid or the database
        // is missing.
        if (settingEntity == null || StringUtils.isNullOrEmpty(settingEntity.getUid()) || database == null) {
            AppLogger.e(TAG, "insert failed. settings is null or uid is null");
            return UNAVAILABLE_STATUS;
        }
        /* 先查询是否有对应uid的数据库列 */
        SettingEntity dataBeforeUpdate = getSettingsByUid(settingEntity.getUid());
        // With no row, this becomes an insert whose long row id is cast to int, so the return
        // value is a row id on this path but an affected-row count on the update path below.
        if (dataBeforeUpdate == null) {
            /* 不存在，则先插入 */
            return (int) insert(settingEntity);
        }
        int rowId = UNAVAILABLE_STATUS;
        try {
            String[] selectionArgs = new String[]{settingEntity.getUid()};
            ContentValues contentValues = covertEntity2ContentValues(settingEntity);
            rowId =  database.update(TABLE_NAME, contentValues,
                    COLUMN_NAME_UID + "= ?", selectionArgs);
            if (rowId <= 0) {
                AppLogger.e(TAG, "insert failed");
            }
        } catch (SQLiteException se) {
            AppLogger.e(TAG, "update android.database.sqlite.SQLiteException");
        } catch (IllegalStateException e) {
            AppLogger.e(TAG, "update IllegalStateException");
        }
        return rowId;
    }

    /**
     * 删除操作
     *
     * @return 删除结果,成功返回true,失败返回false
     */
    public boolean delete(String uid) {
        // Returns true whenever execSQL completes without an exception, even if no row matched the
        // uid.
        boolean isDeleteSuccess = false;
        if ((!StringUtils.isNullOrEmpty(uid)) && (database != null)) {
            try {
                database.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " +
                        COLUMN_NAME_UID + " LIKE ?", new String[]{uid});
                isDeleteSuccess = true;
            } catch (SQLiteException se) {
                AppLogger.e(TAG, "deleteAll android.database.sqlite.SQLiteException");
            } catch (IllegalStateException ie) {
                AppLogger.e(TAG, "deleteAll IllegalStateException");
            }
        }
        return isDeleteSuccess;
    }

    public boolean clearTable() {
        boolean isDeleteSuccess = false;
        if (database != null) {
            try {
                // Removes the rows of all users; true means only that the statement ran without an
                // exception.
                database.execSQL("DELETE FROM " + TABLE_NAME);
                isDeleteSuccess = true;
            } catch (SQLiteException se) {
                AppLogger.e(TAG, "deleteAll android.database.sqlite.SQLiteException");
            } catch (IllegalStateException ie) {
                AppLogger.e(TAG, "deleteAll IllegalStateException");
            }
        } else {
            AppLogger.e(TAG, "clearTable with database is null");
        }
        return isDeleteSuccess;
    }

    /**
     * A missing row or key yields "false", and only the exact string "true" counts as open, so a
     * user with nothing stored reads as off. The marketing, app-state and experience getters below
     * follow the same rule.
     */
    public boolean getAllPushSwitch(String uid) {
        String userConfigStr = getSettingConfigString(uid,
                SettingConstants.SETTING_KEY_PUSH_ENABLE,
                SettingConstants.SWICH_STATUS_CLOSE);
        return userConfigStr.equals(SettingConstants.SWICH_STATUS_OPEN);
    }

    public void saveAllPushSwitch(String uid, boolean isSwitchOpen) {
        saveSettingConfigString(uid,
                SettingConstants.SETTING_KEY_PUSH_ENABLE,
                isSwitchOpen ? SettingConstants.SWICH_STATUS_OPEN : SettingConstants.SWICH_STATUS_CLOSE);
    }

    public boolean getMarketingSwitch(String uid) {
        String userConfigStr = getSettingConfigString(uid,
                SettingConstants.SETTING_KEY_PUSH_MARKETING_SWITCH,
                SettingConstants.SWICH_STATUS_CLOSE);
        return userConfigStr.equals(SettingConstants.SWICH_STATUS_OPEN);
    }

    public void saveMarketingSwitch(String uid, boolean isMarketingOpen) {
        saveSettingConfigString(uid,
                SettingConstants.SETTING_KEY_PUSH_MARKETING_SWITCH,
                isMarketingOpen ? SettingConstants.SWICH_STATUS_OPEN : SettingConstants.SWICH_STATUS_CLOSE);
    }

    /**
     * @param uid 用户uid
     * @return true代表“打开”，false代表“关闭”
     */
    public boolean getAppStatusSwitch(String uid) {
        String userConfigStr = getSettingConfigString(uid,
                SettingConstants.SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE,
                SettingConstants.SWICH_STATUS_CLOSE);
        return userConfigStr.equals(SettingConstants.SWICH_STATUS_OPEN);
    }

    public void saveAppStatusSwitch(String uid, boolean isAppStatusOpen) {
        saveSettingConfigString(uid,
                SettingConstants.SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE,
                isAppStatusOpen ? SettingConstants.SWICH_STATUS_OPEN : SettingConstants.SWICH_STATUS_CLOSE);
    }

    /**
     * Returns the empty string, not the default "1,2,3,4,5", when nothing is stored.
     */
    public String getUserCommentStarSwitch(String uid) {
        String userConfigStr = getSettingConfigString(uid,
                SettingConstants.SETTING_KEY_PUSH_USER_COMMENT_STAR,
                "");
        return userConfigStr;
    }

    /**
     * Stores the string unchanged, for example "1,3,5" or "0".
     */
    public void saveUserCommentStarSwitch(String uid, String stars) {
        saveSettingConfigString(uid,
                SettingConstants.SETTING_KEY_PUSH_USER_COMMENT_STAR,
                stars);
    }

    public boolean getExperienceSwitch(String uid) {
        String userConfigStr = getSettingConfigString(uid,
                SettingConstants.SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH,
                SettingConstants.SWICH_STATUS_CLOSE);
        return userConfigStr.equals(SettingConstants.SWICH_STATUS_OPEN);
    }

    public void saveExperienceSwitch(String uid, boolean isExperienceImproveOpen) {
        saveSettingConfigString(uid,
                SettingConstants.SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH,
                isExperienceImproveOpen ? SettingConstants.SWICH_STATUS_OPEN : SettingConstants.SWICH_STATUS_CLOSE);
    }

    /**
     * Only the exact text "1" in syn counts as synced; null, "0" or a missing row all give false.
     */
    public boolean isSyncToCloud(String uid) {
        SettingEntity settingEntity = getSettingsByUid(uid);
        if (settingEntity == null) {
            return false;
        }
        return SettingConstants.SYN_DATA_TO_CLOUND_SUCCESS.equals(settingEntity.getSyn());
    }

    /**
     * Does nothing when the user has no row yet, so it cannot create one; otherwise it rewrites
     * the whole row with the new syn.
     */
    public void saveSyn(String uid, String syn) {
        SettingEntity settingEntity = getSettingsByUid(uid);
        if (settingEntity == null) {
            return;
        }
        settingEntity.setSyn(syn);
        update(settingEntity);
    }

    /**
     * Like saveSyn, it does nothing when no row exists, so the team id is kept only once a switch
     * save has created the user's row.
     */
    public void saveTeamId(String uid, String teamId) {
        SettingEntity settingEntity = getSettingsByUid(uid);
        if (settingEntity == null) {
            return;
        }
        settingEntity.setTeamId(teamId);
        update(settingEntity);
    }
}
