// Stand-in for the account sign-in SDK's account store: the one test account that the sign-in stand-ins
// (HuaweiIdAuthService, the lite sign-in page) hand back. Its values come from the properties file
// named by the system property "agc.test.account.file", then from system properties
// "agc.test.account.<key>" (keys below); a later source wins, unset keys keep the defaults below.
// The signed-in state is kept in the app's SharedPreferences.
package com.huawei.hms.support.hwid;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class TestAccount {
    public static final String UID = "uid";
    public static final String OPEN_ID = "openId";
    public static final String UNION_ID = "unionId";
    public static final String DISPLAY_NAME = "displayName";
    public static final String AVATAR_URI = "avatarUri";
    public static final String EMAIL = "email";
    public static final String MOBILE_NUMBER = "mobileNumber";
    public static final String COUNTRY_CODE = "countryCode";
    public static final String SERVICE_COUNTRY_CODE = "serviceCountryCode";
    public static final String AGE_RANGE_FLAG = "ageRangeFlag";
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String ID_TOKEN = "idToken";
    public static final String AUTHORIZATION_CODE = "authorizationCode";
    public static final String CANCEL = "cancel";

    private static final String TAG = "TestAccount";
    private static final String PROPERTY_PREFIX = "agc.test.account.";
    private static final String FILE_PROPERTY = "agc.test.account.file";
    private static final String PREFS = "hms_test_account";
    private static final String KEY_SIGNED_IN = "signed_in";

    private TestAccount() {
    }

    /**
     * The account's values, read afresh on each call so that a changed setting takes effect.
     */
    public static Map<String, String> values() {
        Map<String, String> values = new HashMap<>();
        values.put(UID, "900086000000000001");
        values.put(OPEN_ID, "test-open-id");
        values.put(UNION_ID, "test-union-id");
        values.put(DISPLAY_NAME, "Test Developer");
        values.put(AVATAR_URI, "");
        values.put(EMAIL, "developer@example.com");
        values.put(MOBILE_NUMBER, "");
        values.put(COUNTRY_CODE, "CN");
        values.put(SERVICE_COUNTRY_CODE, "CN");
        values.put(AGE_RANGE_FLAG, "0");
        values.put(ACCESS_TOKEN, "test-access-token");
        values.put(ID_TOKEN, "test-id-token");
        values.put(AUTHORIZATION_CODE, "test-authorization-code");
        values.put(CANCEL, "false");
        String file = System.getProperty(FILE_PROPERTY);
        if (file != null && !file.isEmpty()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
                for (String name : properties.stringPropertyNames()) {
                    values.put(name, properties.getProperty(name));
                }
            } catch (IOException e) {
                Log.w(TAG, "test account file unreadable: " + file);
            }
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PROPERTY_PREFIX) && !FILE_PROPERTY.equals(name)) {
                values.put(name.substring(PROPERTY_PREFIX.length()), System.getProperty(name));
            }
        }
        return values;
    }

    public static String get(String key) {
        return values().get(key);
    }

    public static boolean isSignedIn(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SIGNED_IN, false);
    }

    public static void setSignedIn(Context context, boolean signedIn) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SIGNED_IN, signedIn).apply();
    }
}
