/*
 * Stores and reads string and boolean values in private SharedPreferences files.
 * saveSharedPreference and getSharedPreference work as a pair: the value is wrapped in a
 * SharedPreferenceModel, optionally encrypted through KeyManager and serialized to JSON with
 * GsonUtils, and the model's encrypt type tells the reader whether to decrypt. The NoEncrypt
 * methods write raw values through BaseApplication's context, so their entries are not in the JSON
 * form getSharedPreference expects. Writes use commit, which is synchronous, and the int-returning
 * methods report 0 on success and 201000 on failure.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.common.base.BaseApplication;
import com.huawei.common.storage.sp.SharedPreferenceModel;

public class SharedPreferenceManager {

    private static final String TAG = "SharedPreferenceManager";

    /**
     * 返回 0 表示成功，201000 表示失败
     */
    public static int saveSharedPreference(Context context, String prefName, String key,
        @Nullable String value, EncryptOption securityLevel) {
        // A null context, or a null or empty file name or key, fails early with 201000 without
        // touching storage.
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            AppLogger.debug(TAG, "setSharedPreference param is null");
            return 201000;
        }

        try {
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferenceModel model = new SharedPreferenceModel();

            // A null option or encrypt type 0 stores plaintext with type 0; any other type
            // encrypts the value and records that type so getSharedPreference knows to decrypt.
            if (securityLevel == null || securityLevel.getEncryptType() == 0) {
                model.setValue(value);
                model.setEncryptType(0);
            } else {
                model.setValue(KeyManager.encryptData(value));
                model.setEncryptType(securityLevel.getEncryptType());
            }

            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The whole model, value plus encrypt type, is stored as one JSON string under the
            // key.
            editor.putString(key, GsonUtils.objectToJson(model));
            // commit writes synchronously, and its boolean chooses between 0 and 201000.
            boolean isSave = editor.commit();
            return isSave ? 0 : 201000;
        } catch (Exception exp) {
            AppLogger.error(TAG, "setSharedPreference exception");
            return 201000;
        }
    }

    public static void setNoEncryptString(String prefName, String key, @Nullable String value) {
        if (TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            AppLogger.debug(TAG, "setNoEncryptString param is null");
            return;
        }

        // Uses the application-wide context instead of one supplied by the caller.
        Context appContext = BaseApplication.getContext();
        SharedPreferences sharedPreferences =
                appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        boolean isSave = editor.commit();
        // The commit result is only logged; callers get no success signal.
        AppLogger.info(TAG, "setNoEncryptString isSave:", isSave);
    }

    public static void setNoEncryptBoolean(String prefName, String key, boolean value) {
        if (TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            AppLogger.debug(TAG, "setNoEncryptBoolean param is null");
            return;
        }

        Context appContext = BaseApplication.getContext();
        SharedPreferences sharedPreferences =
                appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        boolean isSave = editor.commit();
        AppLogger.info(TAG, "setNoEncryptBoolean isSave:", isSave);
    }

    public static String getNoEncryptString(String prefName, String key,
        @Nullable String defaultValue) {
        if (TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            AppLogger.debug(TAG, "getNoEncryptString param is null");
            // Bad arguments return null here, not defaultValue.
            return null;
        }

        Context appContext = BaseApplication.getContext();
        SharedPreferences sharedPreferences =
                appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    public static boolean getNoEncryptBoolean(String prefName, String key, boolean defaultValue) {
        if (TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            AppLogger.debug(TAG, "getNoEncryptBoolean param is null");
            // Bad arguments return false regardless of defaultValue.
            return false;
        }

        Context appContext = BaseApplication.getContext();
        SharedPreferences sharedPreferences =
                appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static String getSharedPreference(Context context, String prefName, String key) {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            AppLogger.debug(TAG, "sync getSharedPreference param is null");
            return "";
        }

        try {
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            // A missing key reads as "" before parsing.
            String result = sharedPreferences.getString(key, "");
            SharedPreferenceModel model = GsonUtils.
                    getObject(result, SharedPreferenceModel.class);

            // Returns "" when parsing yields no model.
            if (model == null) {
                return "";
            }

            // Type 0 marks plaintext as written by saveSharedPreference; any other type is
            // decrypted with KeyManager.
            if (model.getEncryptType() == 0) {
                return model.getValue();
            } else {
                return KeyManager.decryptData(model.getValue());
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "getSharedPreference exception");
            return null;
        }
    }

    /**
     * 删除安全存储偏好文件中的键k-v
     */
    public static int deleteSharedPreference(Context context, String prefName, String key) {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            AppLogger.debug(TAG, "deleteSharedPreference context is null");
            return 201000;
        }

        SharedPreferences sharedPreferences =
                context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes the entry however it was written: encrypted, plain model or raw NoEncrypt value.
        editor.remove(key);
        boolean isSave = editor.commit();
        return isSave ? 0 : 201000;
    }

    /**
     * 清空sp中的所有k-v
     */
    public static int resetSharedPreference(Context context, String prefName) {
        if (context == null || TextUtils.isEmpty(prefName)) {
            AppLogger.debug(TAG, "resetSharedPreference context is null");
            return 201000;
        }

        SharedPreferences sharedPreferences =
                context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear removes every key in the named file, not only the entries written by this class.
        editor.clear();
        boolean isSave = editor.commit();
        return isSave ? 0 : 201000;
    }
}
