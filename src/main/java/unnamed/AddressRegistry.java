/*
 * Resolves service address strings from two shared static maps: per-application maps in
 * siteAddressInfos, keyed by appId, and the fallback addressInfos map. Lookups form a key, adding
 * a site suffix for most site types, try the application's map first, and on any miss fall back to
 * the default map. The fallback yields an empty string or an empty AddressInfo rather than null,
 * so lookups made before the maps are filled return empty results.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认地址管理器，基类。
 *
 */
public abstract class AddressRegistry {
    /**
     * key为String，value为AddressInfo的默认地址Map
     */
    public static Map<String, AddressInfo> addressInfos = new HashMap<>();

    /**
     * 按应用ID存放的地址信息
     */
    public static final Map<Integer, Map<String, AddressInfo>> siteAddressInfos = new HashMap<>();

    /**
     * 获取服务地址
     * @param key  地址key
     * @param appId  应用id
     * @return 服务地址
     */
    public static String getAddress(int appId, String key) {
        // A null siteType means the plain key is used, with no site suffix.
        return getAddressForSite(appId, key, null);
    }

    /**
     * 根据传入参数获取服务地址
     *
     * @param appId 应用ID
     * @param key 基础地址或子域名
     * @param siteType 服务器网站类型
     * @return 服务地址
     */
    public static String getAddressForSite(int appId, String key, Integer siteType) {
        if (siteAddressInfos.containsKey(appId)) {
            String siteKey;
            // Null, -1 and 0 all mean no site; any other value is appended, so key "api" with
            // siteType 3 becomes "api.site3".
            if (siteType != null && siteType.intValue() != -1 && siteType.intValue() != 0) {
                siteKey = key + ".site" + siteType;
            } else {
                siteKey = key;
            }
            Map<String, AddressInfo> addressMap = siteAddressInfos.get(appId);
            // A missing app map or a missing key in it both fall through to the default map, which
            // rebuilds the same site key from key and siteType.
            if (addressMap.containsKey(siteKey)) {
                AddressInfo addressInfo = addressMap.get(siteKey);
                // getAddr already returns backupAddr when the flag is set, so both branches give
                // the backup address in that case.
                return addressInfo.isUseBackupAddr() ? addressInfo.getBackupAddr() : addressInfo.getAddr();
            }
        }

        return getDefaultAddressForSite(key, siteType);
    }

    /**
     * Unlike getAddressForSite, the key is used exactly as given, with no site suffix, and the
     * AddressInfo itself is returned rather than its address.
     */
    public static AddressInfo getAddressInfo(int siteId, String key) {
        if (siteAddressInfos.containsKey(siteId)) {
            Map<String, AddressInfo> addressInfoMap = siteAddressInfos.get(siteId);
            if (addressInfoMap.containsKey(key)) {
                return addressInfoMap.get(key);
            }
        }

        return getDefaultAddressInfo(key);
    }

    public static AddressInfo getDefaultAddressInfo(String key) {
        AddressInfo defaultAddr = addressInfos.get(key);
        if (defaultAddr == null) {
            // On a miss a new AddressInfo with an empty addr is returned; it is not put into the
            // map, so changes to it never reach the registry.
            defaultAddr = new AddressInfo();
        }

        return defaultAddr;
    }

    public static String getDefaultAddress(String key) {
        return getDefaultAddressForSite(key, null);
    }

    /**
     * 获取默认的地址
     *
     * @param key key
     * @param siteType siteType
     * @return 默认的地址，根据useBackupAddr返回BackupAddr或addr，如果addressInfos中没有对应key，则为""
     */
    public static String getDefaultAddressForSite(String key, Integer siteType) {
        String defaultKey = siteType != null && siteType.intValue() != -1 && siteType.intValue() != 0 ? key + ".site" + siteType : key;
        AddressInfo defaultAddreInfo = addressInfos.get(defaultKey);
        if (defaultAddreInfo == null) {
            return "";
        }
        return defaultAddreInfo.isUseBackupAddr() ? defaultAddreInfo.getBackupAddr() : defaultAddreInfo.getAddr();
    }

    /**
     * Primary address, backup address and the flag choosing between them; backupAddr starts null,
     * so with the flag set and no backup the lookups return null.
     */
    public static class AddressInfo {
        /*
          默认地址
         */
        public String addr = "";
        /*
          备份地址
         */
        public String backupAddr;
        /*
          是否使用备份地址backupAddr
         */
        public boolean useBackupAddr = false;

        public String getAddr() {
            return useBackupAddr ? backupAddr : addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getBackupAddr() {
            return backupAddr;
        }

        public boolean isUseBackupAddr() {
            return useBackupAddr;
        }

        @Override
        public String toString() {
            // Prints the raw addr field rather than getAddr, so the primary address shows even
            // while the backup is in use.
            return "addr=" + addr +
                    ", useBackupAddr=" + useBackupAddr +
                    ", backupAddr=" + backupAddr;
        }
    }
}
