package com.huawei.appgallery.base.os;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

import unnamed.DeviceIdSource;
import unnamed.DigestUtil;
import unnamed.HexEncoder;

/**
 * Provides device ids.
 */
public class HwDeviceIdEx {

    public final Context context;

    /**
     * A pluggable device id provider.
     */
    public interface IdProvider {
        @Nullable
        String getId(@NonNull Context context);
    }

    /**
     * This is static, so one provider is shared by all instances. When it is set, getDeviceId
     * never reaches the udid, telephony or serial chain.
     */
    public static IdProvider idProvider;

    public HwDeviceIdEx(@NonNull Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null.");
        }
        this.context = context;
    }

    /**
     * Returns the hex-encoded digest of the serial from {@link DeviceIdSource}.
     *
     * @return the hashed id, or {@code null} if none is available
     */
    @Nullable
    public static String getHashedUdid() {
        String udid = DeviceIdSource.getSerial();
        // An empty serial yields null rather than a digest of the empty string.
        if (udid.isEmpty()) {
            return null;
        }
        return HexEncoder.encode(DigestUtil.digest(udid));
    }

    /**
     * Returns phone's IMEI or MEID using TelephonyManager.
     *
     * @return phone's IMEI or MEID, or else {@code null}
     */
    @Nullable
    public DeviceId getTelephonyId() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        // This starts as "", so a SecurityException (no phone permission) leaves it empty and the
        // method returns null.
        String imeiOrMeid = "";
        try {
            imeiOrMeid = tm.getDeviceId();
        } catch (SecurityException ignore) {
            // ignored
        }
        if (TextUtils.isEmpty(imeiOrMeid)) {
            return null;
        }
        // Type 2 is the only type that DeviceId maps to category 0.
        return new DeviceId(2, imeiOrMeid);
    }

    /**
     * Returns device id.
     *
     * <p>
     * Uses the id of the registered IdProvider (or the UUID hash if it returns none);
     * without a provider, falls back to udid, IMEI/MEID, hashed serial and finally a generated UUID hash.
     *
     * @return a {@link DeviceId}
     */
    @NonNull
    public DeviceId getDeviceId() {
        if (idProvider != null) {
            String id = idProvider.getId(context);
            // A provider that returns null or "" does not fall back to getFallbackId; it gets the
            // type 4 UUID hash instead.
            if (TextUtils.isEmpty(id)) {
                // use the UUID hash when no id is returned
                return new DeviceId(4, getUuidHash(context));
            } else {
                return new DeviceId(5, id);
            }
        }

        return getFallbackId();
    }

    public final DeviceId getFallbackId() {
        DeviceId id = null;
        // A null udid and an empty udid take different paths. Null tries the telephony id first;
        // empty skips it and goes straight to the serial hash.
        String udid = DeviceIdSource.getUdid();
        if (udid == null) {
            id = getTelephonyId();
        } else if (!udid.isEmpty()) {
            id = new DeviceId(1, udid);
        }
        if (id == null) {
            // no udid or telephony id, use the hashed serial if possible
            String hashedUdid = getHashedUdid();
            if (hashedUdid != null && !hashedUdid.isEmpty()) {
                id = new DeviceId(3, hashedUdid);
            } else {
                // otherwise use a locally generated UUID hash
                id = new DeviceId(4, getUuidHash(context));
            }
        }
        return id;
    }

    @NonNull
    public static String getUuidHash(@NonNull Context context) {
        // The hash is stored under a fixed preference key, so the same value is returned on later
        // calls and restarts until app data is cleared.
        SharedPreferences sp = context.getSharedPreferences("com.huawei.appgallery.os.HwDeviceIdEx", Context.MODE_PRIVATE);
        String hash = sp.getString("uuid.hash", "");
        if (TextUtils.isEmpty(hash)) {
            hash = HexEncoder.encode(DigestUtil.digest(UUID.randomUUID().toString()));
            sp.edit().putString("uuid.hash", hash).apply();
        }
        return hash;
    }

    /**
     * A device id with its type, category and value.
     *
     * <p>Types: 1 udid, 2 imei|meid, 3 serial_hash, 4 uuid_hash, 5 id_factory.
     */
    public static class DeviceId {

        public final int idType;
        public final int category;

        @NonNull
        public final String value;

        public DeviceId(int idType, @NonNull String value) {
            this.idType = idType;
            this.category = mapCategory(idType);
            this.value = value;
        }

        public final int mapCategory(int idType) {
            // only IMEI/MEID ids get category 0, all others 9
            if (idType != 2) {
                return 9;
            }
            return 0;
        }

        public static String typeName(int idType) {
            switch (idType) {
                case 1:
                    return "udid";
                case 2:
                    return "imei|meid";
                case 3:
                    return "serial_hash";
                case 4:
                    return "uuid_hash";
                case 5:
                    return "id_factory";
                default:
                    return "unknown";
            }
        }

        @Override
        public String toString() {
            // Format is name/category: value, e.g. "udid/9: abc" or "imei|meid/0: 123".
            return typeName(this.idType) + "/" + this.category + ": " + value;
        }

    }

}
