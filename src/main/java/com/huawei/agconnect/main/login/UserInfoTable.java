/*
 * Stores the signed-in user's account and team details in a SQLite table keyed by uid, one row per
 * uid, and reads them back for the current user. Reads go through get, which maps a row to a
 * UserInfoEntity; most accessors first resolve the current user id from LoginSharePreUtil via
 * getUserInfoEntity and return -1 or an empty string when no row is found. Writes build a sparse
 * UserInfoEntity and either pass it to saveUserInfo, which inserts when no row has that uid and
 * updates otherwise, or call update directly when a row is expected to exist. Only non-null fields
 * become ContentValues, so every insert and update touches just the columns it sets and leaves the
 * rest of the row intact. All operations share the database handle taken from DataBaseHelper when
 * the singleton is built.
 */
package com.huawei.agconnect.main.login;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.huawei.agconnect.main.cloud.serverbean.TeamBean;
import com.huawei.agconnect.main.db.DataBaseHelper;

import unnamed.AppLogger2;
import unnamed.StringUtils2;
import unnamed.IdHashUtils;

/**
 * Singleton reached through getInstance; the private constructor leaves the instance held by
 * InstanceHolder as the only one.
 */
public class UserInfoTable {
    /**
     * Projection used by get and getUserCount; get looks each column up by name, so the order here
     * does not matter, but a column added to the schema must also be listed here for get to read
     * it.
     */
    public static final String[] COLUMNS = new String[] {
        "uid", "site_id", "country_code", "team_id", "team_site_id",
        "team_country_code", "team_user_type", "team_permissions", "team_up_site_id",
        "user_type", "verification_country_code", "login_type", "refresh_token",
        "team_roles"
    };
    /**
     * Returned by getUserCount when the query throws.
     */
    public static final int DEFAULT_COUNT = 0;
    public static final String TABLE_NAME = "agc_app_user_info";
    public static final String TAG = "UserInfoTable";
    /**
     * Matches the -1 that SQLiteDatabase.insert returns on failure, so insert gives the same value
     * whether the input was rejected, the insert failed or an exception was caught.
     */
    public static final long INSERT_DEFAULT_COUNT = -1L;
    /**
     * Returned by update for rejected input or a caught exception, which keeps those cases apart
     * from 0, meaning the statement ran but no row had the uid.
     */
    public static final int UPDATE_DEFAULT_COUNT = -1;
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_SITE_ID = "site_id";
    public static final String COLUMN_NAME_COUNTRY_CODE = "country_code";
    public static final String COLUMN_NAME_TEAM_ID = "team_id";
    public static final String COLUMN_NAME_TEAM_SITE_ID = "team_site_id";
    public static final String COLUMN_NAME_TEAM_COUNTRY_CODE = "team_country_code";
    public static final String COLUMN_NAME_TEAM_USER_TYPE = "team_user_type";
    public static final String COLUMN_NAME_TEAM_PERMISSIONS = "team_permissions";
    public static final String COLUMN_NAME_USER_TYPE = "user_type";
    public static final String COLUMN_NAME_TEAM_UP_SITE_ID = "team_up_site_id";
    public static final String COLUMN_NAME_VERIFICATION_COUNTRY_CODE = "verification_country_code";
    public static final String COLUMN_NAME_LOGIN_TYPE = "login_type";
    public static final String COLUMN_NAME_REFRESH_TOKEN = "refresh_token";
    public static final String COLUMN_NAME_TEAM_ROLES = "team_roles";
    /**
     * Each ALTER statement adds one column that CREATE_TABLE_SQL also declares, with the same
     * type, so a table built without it can reach the same shape; SQLite rejects ADD for a column
     * that already exists, so each may run only on a table lacking that column.
     */
    public static final String SQL_ADD_COLUMN_TEAM_PERMISSIONS =
        "ALTER TABLE agc_app_user_info ADD team_permissions varchar(4096)";
    public static final String SQL_ADD_COLUMN_USER_TYPE = "ALTER TABLE agc_app_user_info ADD user_type tinyint";
    public static final String SQL_ADD_COLUMN_TEAM_UP_SITE_ID =
        "ALTER TABLE agc_app_user_info ADD team_up_site_id tinyint";
    public static final String SQL_ADD_COLUMN_VERIFICATION_COUNTRY_CODE =
        "ALTER TABLE agc_app_user_info ADD verification_country_code varchar(4)";
    public static final String SQL_ADD_COLUMN_LOGIN_TYPE = "ALTER TABLE agc_app_user_info ADD login_type tinyint";
    public static final String SQL_ADD_COLUMN_REFRESH_TOKEN =
        "ALTER TABLE agc_app_user_info ADD refresh_token varchar(4096)";
    public static final String SQL_ADD_COLUMN_TEAM_ROLES =
        "ALTER TABLE agc_app_user_info ADD team_roles varchar(4096)";
    /**
     * uid is the primary key, so the table holds at most one row per uid, which lets get read only
     * the first cursor row and lets saveUserInfo choose between insert and update by a lookup; IF
     * NOT EXISTS makes the statement harmless to rerun.
     */
    public static final String CREATE_TABLE_SQL = new StringBuilder(1024)
            .append("CREATE TABLE IF NOT EXISTS agc_app_user_info(")
            .append("uid varchar(256) PRIMARY KEY NOT NULL,")
            .append("site_id tinyint,")
            .append("country_code varchar(4),")
            .append("team_id varchar(32) ,")
            .append("team_site_id tinyint,")
            .append("team_country_code varchar(4),")
            .append("team_user_type tinyint,")
            .append("team_permissions varchar(4096),")
            .append("team_up_site_id tinyint,")
            .append("user_type tinyint,")
            .append("verification_country_code varchar(4),")
            .append("login_type tinyint,")
            .append("refresh_token varchar(4096),")
            .append("team_roles varchar(4096)")
            .append(")")
            .toString();
    /**
     * Two separate monitors: inserts are serialized with each other and updates with each other,
     * but an insert and an update can run at the same time, and neither lock covers the lookup
     * saveUserInfo does before writing.
     */
    public static final Object UPDATE_LOCK = new Object();
    public static final Object INSERT_LOCK = new Object();
    /**
     * Fetched once when the singleton is created; insert, update, get and deleteUserLoginInfo
     * treat a null handle as a logged no-op.
     */
    public SQLiteDatabase database = DataBaseHelper.getInstance().getDatabase();

    private UserInfoTable() {
    }

    /**
     * <p>
     * 获取 {@link UserInfoTable} 实例
     * </p>
     *
     * @return {@link UserInfoTable} 实例
     */
    public static UserInfoTable getInstance() {
        // The holder class is initialized on the first call, so the table object and its database
        // handle are created lazily and once, with JVM class initialization ensuring a single
        // instance across threads.
        return InstanceHolder.INSTANCE;
    }

    /**
     * Copies only non-null fields, so a partial entity yields partial ContentValues; for example
     * an entity with just uid and teamPermissions produces two entries, and update then sets only
     * uid (to the same value) and team_permissions, leaving the other twelve columns as they were,
     * while on insert the absent columns become NULL.
     */
    private ContentValues convertEntity2ContentValue(UserInfoEntity userInfoEntity) {
        ContentValues contentValues = new ContentValues();
        if (userInfoEntity.getUid() != null) {
            contentValues.put(COLUMN_NAME_UID, userInfoEntity.getUid());
        }
        if (userInfoEntity.getSiteId() != null) {
            contentValues.put(COLUMN_NAME_SITE_ID, userInfoEntity.getSiteId());
        }
        if (userInfoEntity.getCountryCode() != null) {
            contentValues.put(COLUMN_NAME_COUNTRY_CODE, userInfoEntity.getCountryCode());
        }
        if (userInfoEntity.getTeamId() != null) {
            contentValues.put(COLUMN_NAME_TEAM_ID, userInfoEntity.getTeamId());
        }
        if (userInfoEntity.getTeamSiteId() != null) {
            contentValues.put(COLUMN_NAME_TEAM_SITE_ID, userInfoEntity.getTeamSiteId());
        }
        if (userInfoEntity.getTeamCountryCode() != null) {
            contentValues.put(COLUMN_NAME_TEAM_COUNTRY_CODE, userInfoEntity.getTeamCountryCode());
        }
        if (userInfoEntity.getTeamUserType() != null) {
            contentValues.put(COLUMN_NAME_TEAM_USER_TYPE, userInfoEntity.getTeamUserType());
        }
        if (userInfoEntity.getTeamPermissions() != null) {
            contentValues.put(COLUMN_NAME_TEAM_PERMISSIONS, userInfoEntity.getTeamPermissions());
        }
        if (userInfoEntity.getTeamUpSiteId() != null) {
            contentValues.put(COLUMN_NAME_TEAM_UP_SITE_ID, userInfoEntity.getTeamUpSiteId());
        }
        if (userInfoEntity.getUserType() != null) {
            contentValues.put(COLUMN_NAME_USER_TYPE, userInfoEntity.getUserType());
        }
        if (userInfoEntity.getVerificationCountryCode() != null) {
            contentValues.put(COLUMN_NAME_VERIFICATION_COUNTRY_CODE, userInfoEntity.getVerificationCountryCode());
        }
        if (userInfoEntity.getLoginType() != null) {
            contentValues.put(COLUMN_NAME_LOGIN_TYPE, userInfoEntity.getLoginType());
        }
        if (userInfoEntity.getRefreshToken() != null) {
            contentValues.put(COLUMN_NAME_REFRESH_TOKEN, userInfoEntity.getRefreshToken());
        }
        if (userInfoEntity.getTeamRoles() != null) {
            contentValues.put(COLUMN_NAME_TEAM_ROLES, userInfoEntity.getTeamRoles());
        }
        return contentValues;
    }

    /**
     * Returns the uid stored in the current user's row, or an empty string when the id in
     * LoginSharePreUtil is empty or has no row; since get matches on that id, a non-empty result
     * also proves the row exists, which is why its callers go straight to update.
     */
    private String getUidFromDb() {
        UserInfoEntity userInfoEntity = getUserInfoEntity();
        if (userInfoEntity == null) {
            AppLogger2.error(TAG, "user info is not exist in db");
            return "";
        }
        return userInfoEntity.getUid();
    }

    private long insert(UserInfoEntity userInfoEntity) {
        synchronized (INSERT_LOCK) {
            AppLogger2.info(TAG, "enter insert");
            long count = INSERT_DEFAULT_COUNT;
            try {
                // An entity without a uid cannot form a row key, so it is rejected before the
                // database is touched and count stays -1.
                if (userInfoEntity != null && !StringUtils2.isEmpty(userInfoEntity.getUid()) && database != null) {
                    ContentValues contentValues = convertEntity2ContentValue(userInfoEntity);
                    // Returns the new row id, or -1 on failure, for instance when a row with this
                    // uid already exists, because a plain insert does not replace.
                    count = database.insert(TABLE_NAME, null, contentValues);
                    if (count > 0) {
                        AppLogger2.debug(TAG, "insert() count:", count);
                    } else {
                        AppLogger2.warn(TAG, "insert() failed");
                    }
                } else {
                    AppLogger2.warn(TAG, "insert accountInfo is null or huid isEmpty");
                }
            } catch (SQLiteException e) {
                AppLogger2.error(TAG, "insert android.database.sqlite.SQLiteException");
            } catch (IllegalStateException e2) {
                AppLogger2.error(TAG, "insert IllegalStateException");
            }
            return count;
        }
    }

    private int update(UserInfoEntity userInfoEntity) {
        synchronized (UPDATE_LOCK) {
            AppLogger2.info(TAG, "enter update");
            try {
                // Same guard as insert; rejected input falls through to return -1.
                if (userInfoEntity != null && !StringUtils2.isEmpty(userInfoEntity.getUid()) && database != null) {
                    ContentValues contentValues = convertEntity2ContentValue(userInfoEntity);
                    String[] uids = {userInfoEntity.getUid()};
                    // Counts the rows changed; 0 when no row has this uid, because update never
                    // creates one.
                    int count = database.update(TABLE_NAME, contentValues, "uid= ?", uids);
                    if (count > 0) {
                        AppLogger2.debug(TAG, "update() count:", count);
                    } else {
                        AppLogger2.warn(TAG, "accountInfo update() failed");
                    }
                    return count;
                } else {
                    AppLogger2.warn(TAG, "accountInfo is null or huid isEmpty");
                }
            } catch (SQLiteException e) {
                AppLogger2.error(TAG, "update android.database.sqlite.SQLiteException");
            } catch (IllegalStateException e2) {
                AppLogger2.error(TAG, "update IllegalStateException");
            }
            return UPDATE_DEFAULT_COUNT;
        }
    }

    /**
     * <p>
     * 删除用户登录相关信息
     * </p>
     */
    public void deleteUserLoginInfo() {
        try {
            if (database == null) {
                AppLogger2.info(TAG, "database is null when delete");
                return;
            }
            // A null where clause removes every row, not only the current user's, and the logged
            // result is the number of rows deleted.
            int deleteResult = database.delete(TABLE_NAME, null, null);
            AppLogger2.info(TAG, "delete result is " + deleteResult);
        } catch (SQLiteException e) {
            AppLogger2.error(TAG, "get android.database.sqlite.SQLiteException");
        } catch (IllegalStateException e2) {
            AppLogger2.error(TAG, "get IllegalStateException");
        }
    }

    /**
     * <p>
     * 根据 {@code uid} 获取用户信息数据
     * </p>
     *
     * @param uid 用户 ID
     * @return {@link UserInfoEntity}
     */
    public UserInfoEntity get(String uid) {
        UserInfoEntity userInfoEntity = null;
        Cursor cursor = null;
        try {
            // An empty uid or missing database yields null, the same result as a uid with no row,
            // so callers cannot tell these cases apart.
            if (StringUtils2.isEmpty(uid) || database == null) {
                AppLogger2.warn(TAG, "get huid is empty");
                return null;
            }
            String whereClause = "uid= ?";
            String[] selectionArgs = {uid};
            cursor = database.query(TABLE_NAME, COLUMNS, whereClause, selectionArgs, null, null, null);
            // With uid as primary key at most one row matches, so only the first is read; when
            // there is no row userInfoEntity stays null.
            if (cursor.moveToFirst()) {
                userInfoEntity = new UserInfoEntity();
                // Get uid
                userInfoEntity.setUid(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_UID)));
                // Get site id
                userInfoEntity.setSiteId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_SITE_ID)));
                // Get country code
                userInfoEntity.setCountryCode(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_COUNTRY_CODE)));
                // Get team id
                userInfoEntity.setTeamId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TEAM_ID)));
                // Get team site id
                userInfoEntity.setTeamSiteId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_TEAM_SITE_ID)));
                // Get team user type
                userInfoEntity.setTeamUserType(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_TEAM_USER_TYPE)));
                // Get team country code
                userInfoEntity.setTeamCountryCode(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TEAM_COUNTRY_CODE)));
                // Get team permissions
                userInfoEntity.setTeamPermissions(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TEAM_PERMISSIONS)));
                // Get team up site id
                userInfoEntity.setTeamUpSiteId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_TEAM_UP_SITE_ID)));
                // Get user type
                userInfoEntity.setUserType(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_USER_TYPE)));
                // Get verification country code
                userInfoEntity.setVerificationCountryCode(
                    cursor.getString(cursor.getColumnIndex(COLUMN_NAME_VERIFICATION_COUNTRY_CODE))
                );
                // Get login type
                userInfoEntity.setLoginType(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_LOGIN_TYPE)));
                // Get refresh token
                userInfoEntity.setRefreshToken(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REFRESH_TOKEN)));
                // Get team roles
                userInfoEntity.setTeamRoles(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TEAM_ROLES)));
            }
            if (userInfoEntity != null) {
                AppLogger2.debug(TAG, "query user info by uid from db success");
            } else {
                AppLogger2.warn(TAG, "userInfoEntity is null");
            }
        } catch (SQLiteException e) {
            AppLogger2.error(TAG, "get android.database.sqlite.SQLiteException");
        } catch (IllegalStateException e) {
            AppLogger2.error(TAG, "get IllegalStateException");
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception paths.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when no row matched or the query threw before a row was read.
        return userInfoEntity;
    }

    /**
     * <p>
     *     获取用户的登录类型
     * </p>
     *
     * @return 登录类型
     */
    public int getLoginType() {
        // -1 signals that the current user has no row; a row whose entity login type is null is
        // reported as 0.
        UserInfoEntity userInfoEntity = getUserInfoEntity();
        if (userInfoEntity == null) {
            // Exception scenario
            return -1;
        }
        return userInfoEntity.getLoginType() != null ? userInfoEntity.getLoginType() : 0;
    }

    /**
     * <p>
     *     获取团队的 Country Code
     * </p>
     *
     * @return 团队的 Country Code
     */
    public String getTeamCountryCode() {
        // The empty string covers only the missing-row case; an existing row can still give null
        // when its column is NULL.
        UserInfoEntity userInfoEntity = getUserInfoEntity();
        if (userInfoEntity == null) {
            // Exception scenario
            return "";
        }
        return userInfoEntity.getTeamCountryCode();
    }

    /**
     * <p>
     *     获取团队的 ID
     * </p>
     *
     * @return 团队的 ID
     */
    public String getTeamId() {
        // Same fallback as getTeamCountryCode, with the checks in the opposite order.
        UserInfoEntity userInfoEntity = getUserInfoEntity();
        if (userInfoEntity != null) {
            return userInfoEntity.getTeamId();
        }
        // Exception scenario
        return "";
    }

    /**
     * <p>
     *     获取用户所在团队的 permissions 信息
     * </p>
     *
     * @return 用户所在团队的 permissions 信息
     */
    public String getTeamPermissions() {
        // Empty string when there is no row; otherwise the stored text, which may be null.
        UserInfoEntity userInfoEntity = getUserInfoEntity();
        if (userInfoEntity == null) {
            // Exception scenario
            return "";
        }
        return userInfoEntity.getTeamPermissions();
    }

    /**
     * <p>
     *     获取用户所在团队的 roles 信息
     * </p>
     *
     * @return 用户所在团队的 roles 信息
     */
    public String getTeamRoles() {
        // Empty string when there is no row; otherwise the stored text, which may be null.
        UserInfoEntity userInfoEntity = getUserInfoEntity();
        if (userInfoEntity == null) {
            // Exception scenario
            return "";
        }
        return userInfoEntity.getTeamRoles();
    }

    /**
     * <p>
     *     获取用户所在团队的 team up site id
     * </p>
     *
     * @return 用户所在团队的 team up site id
     */
    public int getTeamUpSiteId() {
        // -1 marks the missing-row case; otherwise the value read by get is returned.
        UserInfoEntity userInfoEntity = getUserInfoEntity();
        if (userInfoEntity == null) {
            // Exception scenario
            return -1;
        }
        return userInfoEntity.getTeamUpSiteId();
    }

    /**
     * <p>
     *     获取当前登录用户在团队的身份类型
     * </p>
     *
     * @return 当前登录用户在团队的身份类型
     */
    public int getTeamUserType() {
        // -1 marks the missing-row case, as in getTeamUpSiteId.
        UserInfoEntity userInfoEntity = getUserInfoEntity();
        if (userInfoEntity != null) {
            return userInfoEntity.getTeamUserType();
        }
        // Exception scenario
        return -1;
    }

    /**
     * <p>
     *     获取用户数据的条数
     * </p>
     *
     * @return 用户数据的条数
     */
    public int getUserCount() {
        Cursor cursor = null;
        int userCount = DEFAULT_COUNT;
        try {
            // Selects every row with all columns only to count them; with uid as primary key this
            // is the number of distinct uids stored.
            cursor = database.query(TABLE_NAME, COLUMNS, null, null, null, null, null);
            userCount = cursor.getCount();
        } catch (SQLiteException e) {
            AppLogger2.error(TAG, "get android.database.sqlite.SQLiteException");
        } catch (IllegalStateException e2) {
            AppLogger2.error(TAG, "get IllegalStateException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userCount;
    }

    /**
     * <p>
     *     获取当前用户的用户信息
     * </p>
     *
     * @return 用户信息
     */
    public UserInfoEntity getUserInfoEntity() {
        // The stored id is used as the row key as is, so rows that saveTeamInfo and saveUserRt key
        // by IdHashUtils.hash are found here only when that stored id equals the hashed value.
        String uid = LoginSharePreUtil.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            AppLogger2.info(TAG, "get uid from sp is null");
            return null;
        }
        return get(uid);
    }

    /**
     * <p>
     *     获取用户的 RT 信息
     * </p>
     *
     * @return 用户的 RT 信息
     */
    public String getUserRt() {
        UserInfoEntity userInfoEntity = getUserInfoEntity();
        if (userInfoEntity == null) {
            // Exception scenario
            return "";
        }
        return userInfoEntity.getRefreshToken();
    }

    /**
     * <p>
     *     获取用户所属的国家号码
     * </p>
     *
     * @return 用户所属的国家号码
     */
    public String getVerificationCountryCode() {
        UserInfoEntity userInfoEntity = getUserInfoEntity();
        if (userInfoEntity == null) {
            // Exception scenario
            return "";
        }
        return userInfoEntity.getVerificationCountryCode();
    }

    /**
     * <p>
     *     保存 Login Type
     * </p>
     *
     * @param loginType Login Type
     */
    public void saveLoginType(int loginType) {
        String uid = LoginSharePreUtil.getInstance().getUserId();
        // Skips silently when no user id is stored, whereas saveSiteId and saveUserType leave that
        // check to saveUserInfo.
        if (StringUtils2.isNotEmpty(uid)) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.setUid(uid);
            userInfoEntity.setLoginType(loginType);
            saveUserInfo(userInfoEntity);
        }
    }

    /**
     * <p>
     *     保存 site id
     * </p>
     *
     * @param siteId Site Id
     */
    public void saveSiteId(int siteId) {
        // No emptiness check here: an empty id reaches saveUserInfo, which logs and returns
        // without writing.
        String uid = LoginSharePreUtil.getInstance().getUserId();
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        userInfoEntity.setUid(uid);
        userInfoEntity.setSiteId(siteId);
        saveUserInfo(userInfoEntity);
    }

    /**
     * <p>
     *     保存团队相关信息
     * </p>
     *
     * @param teamBean 团队信息
     * @param uid 用户 ID
     */
    public void saveTeamInfo(TeamBean teamBean, String uid) {
        AppLogger2.info(TAG, "save team info to db");
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        // The row key is the hash of the passed uid, not the raw value; the bean's siteId and
        // countryCode fill both the user and the team columns.
        userInfoEntity.setUid(IdHashUtils.hash(uid));
        userInfoEntity.setSiteId(teamBean.getSiteId());
        userInfoEntity.setCountryCode(teamBean.getCountryCode());
        userInfoEntity.setTeamId(teamBean.getId());
        userInfoEntity.setTeamSiteId(teamBean.getSiteId());
        userInfoEntity.setTeamCountryCode(teamBean.getCountryCode());
        userInfoEntity.setTeamUserType(teamBean.getUserType());
        saveUserInfo(userInfoEntity);
    }

    /**
     * <p>
     *     保存团队的 permissions 信息
     * </p>
     *
     * @param teamPermissions 团队的 permissions 信息
     */
    public void saveTeamPermissions(String teamPermissions) {
        // Update only: when the current user has no row, getUidFromDb returns empty and nothing is
        // written, so a row must already exist for the permissions to be stored.
        String uid = getUidFromDb();
        if (StringUtils2.isNotEmpty(uid)) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.setUid(uid);
            userInfoEntity.setTeamPermissions(teamPermissions);
            update(userInfoEntity);
        }
    }

    /**
     * <p>
     *     保存团队的 roles 信息
     * </p>
     *
     * @param teamRoles 团队的 roles 信息
     */
    public void saveTeamRoles(String teamRoles) {
        // Update only, like saveTeamPermissions; roles are dropped when the current user has no
        // row.
        String uid = getUidFromDb();
        if (StringUtils2.isNotEmpty(uid)) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.setUid(uid);
            userInfoEntity.setTeamRoles(teamRoles);
            update(userInfoEntity);
        }
    }

    /**
     * <p>
     *     保存团队的 team up site id
     * </p>
     *
     * @param teamUpSiteId 要保存的团队的 team up site id
     */
    public void saveTeamUpSiteId(int teamUpSiteId) {
        // Update only; the value is dropped when the current user has no row.
        String uid = getUidFromDb();
        if (StringUtils2.isNotEmpty(uid)) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.setUid(uid);
            userInfoEntity.setTeamUpSiteId(teamUpSiteId);
            update(userInfoEntity);
        }
    }

    /**
     * <p>
     *     保存用户信息
     * </p>
     *
     * @param userInfoEntity 用户信息
     */
    public void saveUserInfo(UserInfoEntity userInfoEntity) {
        // An empty uid cannot be a row key, so it is rejected here before the lookup.
        if (userInfoEntity == null || StringUtils2.isEmpty(userInfoEntity.getUid())) {
            AppLogger2.warn(TAG, "saveAccountInfo accountInfo is null or huid isEmpty");
            return;
        }
        // Upsert by lookup: get returns null both when no row exists and when the query failed, so
        // a failed lookup also leads to insert, which returns -1 if the row was in fact there.
        UserInfoEntity existUserInfo = get(userInfoEntity.getUid());
        if (existUserInfo == null) {
            AppLogger2.debug(TAG, "existUserInfo is null, insert data");
            insert(userInfoEntity);
        } else {
            AppLogger2.debug(TAG, "existUserInfo is not null, update data");
            update(userInfoEntity);
        }
    }

    /**
     * <p>
     *     保存用户 RT
     * </p>
     *
     * @param refreshToken RT
     * @param uid 用户 ID
     */
    public void saveUserRt(String refreshToken, String uid) {
        // The row key is the hash of uid, and the emptiness check applies to that hash result, not
        // to the raw uid.
        String hashedUid = IdHashUtils.hash(uid);
        if (StringUtils2.isNotEmpty(hashedUid)) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.setUid(hashedUid);
            userInfoEntity.setRefreshToken(refreshToken);
            saveUserInfo(userInfoEntity);
        }
    }

    /**
     * <p>
     *     保存 user type
     * </p>
     *
     * @param userType User Type
     */
    public void saveUserType(int userType) {
        // Like saveSiteId, the empty-id case is left to saveUserInfo, which then writes nothing.
        String uid = LoginSharePreUtil.getInstance().getUserId();
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        userInfoEntity.setUid(uid);
        userInfoEntity.setUserType(userType);
        saveUserInfo(userInfoEntity);
    }

    /**
     * <p>
     *     保存用户所属的国家号码
     * </p>
     *
     * @param verificationCountryCode 要保存的国家号码
     */
    public void saveVerificationCountryCode(String verificationCountryCode) {
        // Update only; the code is dropped when the current user has no row.
        String uid = getUidFromDb();
        if (StringUtils2.isNotEmpty(uid)) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.setUid(uid);
            userInfoEntity.setVerificationCountryCode(verificationCountryCode);
            update(userInfoEntity);
        }
    }

    /**
     * <p>
     *     更新用户的 RT 信息
     * </p>
     *
     * @param refreshToken 要更新的 RT
     */
    public void updateUserRt(String refreshToken) {
        // Unlike saveUserRt, this writes to the current user's existing row found through
        // LoginSharePreUtil rather than a hashed id, and it never inserts.
        String uid = getUidFromDb();
        if (StringUtils2.isNotEmpty(uid)) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.setUid(uid);
            userInfoEntity.setRefreshToken(refreshToken);
            update(userInfoEntity);
        }
    }

    /**
     * Lazy-initialization holder: INSTANCE is built when getInstance first touches this class.
     */
    public static class InstanceHolder {
        public static final UserInfoTable INSTANCE = new UserInfoTable ();
    }
}
