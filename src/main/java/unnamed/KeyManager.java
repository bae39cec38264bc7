/*
 * Keeps the app's secret keys as hex rows (backupKey, backupValue) in per-module SQLite tables
 * named module_<id>_backup_table, and encrypts strings with a work key. On API 23 and later the
 * work key is wrapped with an Android Keystore alias and stored as store_key. Below that it is
 * stored as cp_key, wrapped with a RootKey built from four random part keys plus key_5. initAllKey
 * is the entry point: it creates the 200000 table, builds the root key in non-keystore mode, then
 * runs initWorkKey. initWorkKey moves a cp_key over to store_key and wipes app data on a mode or
 * Android ID mismatch.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.huawei.common.base.BaseApplication;

public class KeyManager {
    /**
     * Guards rootKey and key inserts; Java monitors are reentrant, so nested calls such as
     * initAllKey to initRootKey to initPartKey to saveKey do not deadlock.
     */
    public static final Object lock = new Object();
    public static final boolean useKeystore = Build.VERSION.SDK_INT >= 23;
    /**
     * Built lazily by initRootKey and then kept for the process; initAllKey leaves it null in
     * keystore mode.
     */
    public static RootKey rootKey = null;
    /**
     * Keystore alias used by every wrap and unwrap: the package name followed by keymgr.
     */
    public static final String keyStoreAlias = BaseApplication.getContext().getPackageName() + "keymgr";

    /**
     * Inserts only when hasKey finds no row, so an existing value is never replaced; the insert
     * result is only logged.
     */
    public static void saveKey(String key, String value, String tableName) {
        synchronized (lock) {
            AppLogger2.debug("KeyManager", "saveSecretKey key:", key);
            ContentValues contentValues = buildContentValues(key, value);
            if (!hasKey(key)) {
                AppLogger2.debug("KeyManager", "errorInfo:", SecretKeyDbManager.insertStorageData2(contentValues, tableName,
                        "backup_table"));
            }
        }
    }

    /**
     * Despite its name, it deletes rows: cp_key, key_4 and key_5 from table 200000, and key_1 to
     * key_3 from tables 200001 to 200003. initWorkKey runs it after store_key has been written.
     */
    public static void saveDefaultKeys() {
        deleteSecretKey("cp_key", "200000");
        deleteSecretKey("key_4", "200000");
        deleteSecretKey("key_5", "200000");
        deleteSecretKey("key_1", "200001");
        deleteSecretKey("key_2", "200002");
        deleteSecretKey("key_3", "200003");
    }

    /**
     * Returns true when at least one row matches. A SQLite error yields false, and the cursor is
     * closed on every path.
     */
    public static boolean hasKey(String key) {
        Cursor cursor = null;
        boolean ret = false;
        String[] selectionArgs = {key};
        try {
            // The key is a LIKE pattern, where _ matches any single character, so key_1 also
            // matches rows such as keyX1.
            cursor = SecretKeyDbManager.queryStorageData("module_200000_backup_table", null, "backupKey like ?",
                    selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                ret = true;
            }
        } catch (SQLiteException exception) {
            AppLogger2.error("KeyManager", "isHasKey " + "android.database.sqlite.SQLiteException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Reads backupValue of the first matching row in table 200000, or "" when no row matches or
     * SQLite fails.
     */
    public static String getProviderData(String key) {
        Cursor cursor = null;
        String value = "";
        try {
            AppLogger2.debug("KeyManager", "Enter getProviderData key:", key);
            String[] selectionArgs = {key};
            String tempName = "module_200000_backup_table";
            AppLogger2.debug("KeyManager", "getProviderData key:", key, "; tempName:", tempName);
            cursor = SecretKeyDbManager.queryStorageData(tempName, null, "backupKey like ?", selectionArgs, null);
            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex("backupValue"));
            }
        } catch (SQLiteException exception) {
            AppLogger2.error("KeyManager", "getProviderData " + "android.database.sqlite.SQLiteException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    public static ContentValues buildContentValues(String key, String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("backupKey", key);
        contentValues.put("backupValue", value);
        return contentValues;
    }

    public static void deleteSecretKey(String key, String tableName) {
        AppLogger2.debug("KeyManager", "deleteSecretKey with: ", key);
        String[] selectionArgs = {key};
        // For example, tableName 200001 gives module_200001_backup_table.
        String tempName = "module_" + tableName + "_backup_table";
        try {
            SecretKeyDbManager.deleteStorageData2(tempName, "backupKey like ?", selectionArgs);
        } catch (SQLiteException exception) {
            AppLogger2.error("KeyManager", "deleteSecretKey uri, " + "android.database.sqlite.SQLiteException");
        }
    }

    /**
     * On first use it generates 16 random bytes, wraps them with the keystore alias and stores the
     * hex as store_key; later calls unwrap the stored hex. The result is the raw key as 32 hex
     * characters.
     */
    public static String getKeystoreWorkKey() {
        byte[] keyBytes;
        String wrapKeyStr = getProviderData("store_key");
        if (TextUtils.isEmpty(wrapKeyStr)) {
            keyBytes = generateRandomKey();
            saveKey("store_key", HexUtil.byteArrayToHex(KeystoreCipher.encrypt(keyStoreAlias, keyBytes)), "200000");
        } else {
            keyBytes = KeystoreCipher.decrypt(keyStoreAlias, HexUtil.hexToByteArray(wrapKeyStr));
        }
        return HexUtil.byteArrayToHex(keyBytes);
    }

    /**
     * When cp_key is missing, a new key is wrapped and saved. The stored hex is then always
     * decrypted, so the first call also goes through the wrap and unwrap path.
     */
    public static String getCpWorkKey() {
        String wrapKeyStr = getProviderData("cp_key");
        byte[] key5Bytes = getKey5Bytes();
        // Builds rootKey if it is still null, since the cipher needs it below.
        initRootKey(true);
        if (TextUtils.isEmpty(wrapKeyStr)) {
            byte[] keyBytes = generateRandomKey();
            wrapKeyStr = HexUtil.byteArrayToHex(RootKeyCipher.encrypt(keyBytes, rootKey, key5Bytes));
            saveKey("cp_key", wrapKeyStr, "200000");
        }
        byte[] keyBytes = HexUtil.hexToByteArray(wrapKeyStr);
        byte[] out = RootKeyCipher.decrypt(keyBytes, rootKey, key5Bytes);
        return HexUtil.byteArrayToHex(out);
    }

    public static String getWorkKey() {
        String result = "";
        // Fixed per process by the SDK level read once in useKeystore.
        if (useKeystore) {
            result = getKeystoreWorkKey();
        } else {
            result = getCpWorkKey();
        }
        return result;
    }

    /**
     * Does nothing when isProvider is false. Each part table is created before initPartKey so that
     * the read or insert there has a table to use; key_4 lives in table 200000.
     */
    public static void initRootKey(boolean isProvider) {
        AppLogger2.debug("KeyManager", "Enter initRootKey");
        if (isProvider) {
            synchronized (lock) {
                if (rootKey == null) {
                    SecretKeyDbManager.createBackupTable("200001");
                    String key1 = initPartKey(1, "200001");
                    SecretKeyDbManager.createBackupTable("200002");
                    String key2 = initPartKey(2, "200002");
                    SecretKeyDbManager.createBackupTable("200003");
                    String key3 = initPartKey(3, "200003");
                    rootKey = RootKey.fromComponents(key1, key2, key3, initPartKey(4, "200000"));
                }
            }
        }
    }

    /**
     * Must run after the 200000 table exists, since every branch reads it.
     */
    public static void initWorkKey() {
        AppLogger2.info("KeyManager", "Enter initWorkKey");
        String androidId;
        String id_key;
        if (useKeystore) {
            androidId = CommonUtils.getAndroidId(BaseApplication.getContext());
            id_key = getProviderData("id_key");
            // The check needs both IDs non-empty; if either is empty the data is kept and
            // migration goes ahead.
            if (!TextUtils.isEmpty(androidId) && !TextUtils.isEmpty(id_key) && !androidId.equals(id_key)) {
                AppLogger2.warn("KeyManager", "android id changed, so clean data and return");
                // Clears app data and kills the process, so nothing after this point runs when the
                // wipe succeeds.
                cleanCloneData();
            } else {
                if (!TextUtils.isEmpty(getProviderData("cp_key"))) {
                    // Unwraps the cp work key and rewraps the same bytes under the keystore alias.
                    // It is stored as store_key only if no store_key row exists yet.
                    String wrapWorkKey = getCpWorkKey();
                    String storeKeyStr = HexUtil.byteArrayToHex(
                            KeystoreCipher.encrypt(keyStoreAlias, HexUtil.hexToByteArray(wrapWorkKey)));
                    saveKey("store_key", storeKeyStr, "200000");
                }
                // Runs after the rewrap, because getCpWorkKey needs cp_key, key_5 and the part
                // keys that this deletes.
                saveDefaultKeys();
                if (!TextUtils.isEmpty(androidId)) {
                    AppLogger2.debug("KeyManager", "start to save android id.");
                    saveKey("id_key", androidId, "200000");
                }
            }
        } else if (!TextUtils.isEmpty(getProviderData("store_key"))) {
            AppLogger2.debug("KeyManager", "initWorkKey src is AndroidStore mode, cleanData");
            cleanCloneData();
        }
    }

    /**
     * Same lookup as getProviderData, but in module_<contentType>_backup_table; an empty key or
     * contentType returns "" with a warning.
     */
    public static String getSecretKey(String key, String contentType) {
        Cursor cursor = null;
        AppLogger2.debug("KeyManager", "Enter getSecretKey key:", key, " moduleId:", contentType);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(contentType)) {
            String cipherMode = "module_" + contentType + "_backup_table";
            String backupKey = "";
            String[] selected = {key};
            try {
                cursor = SecretKeyDbManager.queryStorageData(cipherMode, null, "backupKey like ?", selected, null);
                if (cursor != null && cursor.moveToNext()) {
                    backupKey = cursor.getString(cursor.getColumnIndex("backupValue"));
                }
            } catch (SQLiteException exception) {
                AppLogger2.error("KeyManager", "getSecretKey " + "android.database.sqlite.SQLiteException");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return backupKey;
        } else {
            AppLogger2.warn("KeyManager", "getContentProviderData with wrong param");
            return "";
        }
    }

    public static void cleanCloneData() {
        AppLogger2.debug("KeyManager", "Enter cleanCloneData");
        // If the service is not an ActivityManager, only a warning is logged and the process keeps
        // running.
        Object activityObj = BaseApplication.getContext().getSystemService("activity");
        if (activityObj instanceof ActivityManager) {
            ActivityManager activityManager = (ActivityManager) activityObj;
            activityManager.clearApplicationUserData();
            AppLogger2.debug("KeyManager", "cleanCloneData clean clone data end, exit by app kill self");
            Process.killProcess(Process.myPid());
            return;
        }
        AppLogger2.warn("KeyManager", "object is not ActivityManager");
    }

    /**
     * key_5 is created once in table 200000 and returned as raw bytes, 16 when it was generated
     * here.
     */
    public static byte[] getKey5Bytes() {
        String key5Str = getProviderData("key_5");
        if (TextUtils.isEmpty(key5Str)) {
            byte[] key5 = generateRandomKey();
            key5Str = HexUtil.byteArrayToHex(key5);
            saveKey("key_5", key5Str, "200000");
        }
        return HexUtil.hexToByteArray(key5Str);
    }

    /**
     * 16 bytes, which is 32 hex characters; used for part keys, work keys, key_5 and IVs.
     */
    public static byte[] generateRandomKey() {
        SecureRandomUtil.setStrongRandom(true);
        return SecureRandomUtil.generateBytes(16);
    }

    /**
     * 初始化所有需要的密钥
     */
    public static void initAllKey() {
        AppLogger2.debug("KeyManager", "Application onCreate enter initAllKey with keystore = " + useKeystore);
        synchronized (lock) {
            // True only when createBackupTable returns 0; the result is logged and setup continues
            // either way.
            boolean result = SecretKeyDbManager.createBackupTable("200000") == 0;
            AppLogger2.info("KeyManager", "createTable with result = " + result);
            // Passes true, and so builds the root key, only when the keystore is not used.
            initRootKey(useKeystore ? false : true);
            initWorkKey();
        }
    }

    /**
     * Returns the hex of key_<keyArea> from the module's table, generating and storing 16 random
     * bytes the first time.
     */
    public static String initPartKey(int keyArea, String moudleId) {
        synchronized (lock) {
            AppLogger2.debug("KeyManager", "Enter initPartKeyByContentProvider with type = " + keyArea);
            String partKey = getSecretKey("key_" + keyArea, moudleId);
            if (TextUtils.isEmpty(partKey)) {
                byte[] keyor = generateRandomKey();
                partKey = HexUtil.byteArrayToHex(keyor);
                saveKey("key_" + keyArea, partKey, moudleId);
            }
            return partKey;
        }
    }

    /**
     * Output is a 32-character hex IV followed by the WorkKeyCipher output. A fresh IV per call
     * makes equal texts encrypt differently; empty text returns "".
     */
    public static String encryptData(String text) {
        synchronized (lock) {
            AppLogger2.debug("KeyManager", "Enter encryptData");
            String result = "";
            if (!TextUtils.isEmpty(text)) {
                byte[] ivBytes = generateRandomKey();
                String ivStr = HexUtil.byteArrayToHex(ivBytes);
                result = ivStr + WorkKeyCipher.encrypt(text, getWorkKey(), ivStr);
            }
            return result;
        }
    }

    public static String decryptData(String decryptText) {
        synchronized (lock) {
            String dataStr = "";
            // the first 32 hex characters carry the IV
            if (!TextUtils.isEmpty(decryptText) && decryptText.length() > 32) {
                String ivStr = decryptText.substring(0, 32);
                dataStr = WorkKeyCipher.decrypt(decryptText.substring(32), getWorkKey(), ivStr);
            }
            return dataStr;
        }
    }
}
