package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.security.SecureRandom;

/**
 * The signed-in user's third-party id and this installation's local keys. The keys are made at
 * random on first use and kept in the app's private preferences, so data encrypted with them
 * stays readable on this device only.
 */
public final class UserInfoProvider {
    private static final String PREFS = "user_info_provider";

    private static final String KEY_SALT = "key_salt";

    private static final String KEY_ENCRYPT = "encrypt_key";

    private static final String KEY_WORK_SECRET = "work_secret_key";

    private static final int SALT_BYTES = 16;

    private static final int KEY_BYTES = 16;

    private static final UserInfoProvider INSTANCE = new UserInfoProvider();

    private final SecureRandom random = new SecureRandom();

    private UserInfoProvider() {
    }

    public static UserInfoProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The id of the signed-in account in the app's own configuration, or null when none is set.
     */
    public String getThirdId() {
        return AppConfig.getInstance().getThirdId();
    }

    /**
     * The salt for key derivation, as a hex string.
     */
    public String getKeySalt() {
        return getOrCreate(KEY_SALT, SALT_BYTES);
    }

    /**
     * The key for SecurityEncrypt's current cipher, as a hex string.
     */
    public String getEncryptKey() {
        return getOrCreate(KEY_ENCRYPT, KEY_BYTES);
    }

    /**
     * The key of the legacy cipher, as a hex string.
     */
    public String getWorkSecretKey() {
        return getOrCreate(KEY_WORK_SECRET, KEY_BYTES);
    }

    private synchronized String getOrCreate(String name, int bytes) {
        Context context = ApplicationWrapper.getInstance().getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String value = prefs.getString(name, null);
        if (value == null || value.isEmpty()) {
            byte[] data = new byte[bytes];
            random.nextBytes(data);
            value = HexUtil.byteArrayToHex(data);
            prefs.edit().putString(name, value).apply();
        }
        return value;
    }
}
