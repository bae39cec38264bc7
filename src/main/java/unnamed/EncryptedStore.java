package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A named private preferences file. Plain values are stored as they are; secure strings are
 * encrypted with AES-GCM under a random key made for the file on first use and kept apart from
 * it, so the file alone does not reveal them.
 */
public class EncryptedStore {

    private static final String TAG = "EncryptedStore";

    private static final String KEY_FILE = "encrypted_store_keys";

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private final String name;

    private final SharedPreferences preferences;

    public EncryptedStore(String name) {
        this.name = name;
        this.preferences = getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static Context getContext() {
        return ApplicationWrapper.getInstance().getContext();
    }

    public String getString(String key, String defValue) {
        try {
            return preferences.getString(key, defValue);
        } catch (ClassCastException e) {
            LogUtil.w(TAG, "getString: not a string, " + key);
            return defValue;
        }
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        try {
            return preferences.getInt(key, defValue);
        } catch (ClassCastException e) {
            LogUtil.w(TAG, "getInt: not an int, " + key);
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        try {
            return preferences.getLong(key, defValue);
        } catch (ClassCastException e) {
            LogUtil.w(TAG, "getLong: not a long, " + key);
            return defValue;
        }
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Stores the value encrypted; a value that can not be encrypted is not stored.
     */
    public void putSecureString(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] stored = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, stored, 0, iv.length);
            System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
            putString(key, Base64.encodeToString(stored, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            LogUtil.e(TAG, "putSecureString: encryption failed, " + key);
        }
    }

    /**
     * The decrypted value; defValue when there is none or it can not be decrypted.
     */
    public String getSecureString(String key, String defValue) {
        String stored = getString(key, null);
        if (stored == null || stored.isEmpty()) {
            return defValue;
        }
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            if (data.length <= IV_LENGTH) {
                return defValue;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtil.w(TAG, "getSecureString: decryption failed, " + key);
            return defValue;
        }
    }

    /**
     * The key of this file, made on first use.
     */
    private SecretKey getKey() throws GeneralSecurityException {
        synchronized (EncryptedStore.class) {
            SharedPreferences keys = getContext().getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
            String encoded = keys.getString(name, null);
            if (encoded != null) {
                return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
            }
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey key = generator.generateKey();
            keys.edit().putString(name, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
            return key;
        }
    }
}
