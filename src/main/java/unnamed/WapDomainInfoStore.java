/*
 * Persists a domain whitelist and its metadata in the EncryptedStore named "wap_domaininfo_sp".
 * Each method opens its own store instance. The list goes through the secure string methods, while
 * the update time and control version are stored with plain getters and setters. getDomainList
 * reverses saveDomainList by parsing the stored string back through parseDomainList.
 */
package unnamed;

import com.huawei.appgallery.agwebview.whitelist.WapDomainInfo;
import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* 将List<WapDomainInfo>转成string，并作持久化存储
*
*/
public abstract class WapDomainInfoStore {


    /**
     * 保存域名白名单列表至WapDomainInfoSp
     */
    public static void saveDomainList(List<WapDomainInfo> domainList, long updateTime) {
        // An empty or null list is stored as "", which getDomainList later reads back as null
        // rather than an empty list.
        String value = toJsonString(domainList);

        EncryptedStore storeWapDomainInfoSp = new EncryptedStore("wap_domaininfo_sp");
        storeWapDomainInfoSp.putSecureString("wap_domaininfo_list_new", value);
        storeWapDomainInfoSp.putLong("wap_domaininfo_list_updatetime_new", updateTime);
    }

    /**
     * 从WapDomainInfoSp获取管控版本
     */
    public static String getControlVersion() {
        EncryptedStore storeWapDomainInfoSp = new EncryptedStore("wap_domaininfo_sp");
        // Returns null until setControlVersion has stored a value.
        String version = storeWapDomainInfoSp.getString("wap_controlMore_version_new", null);
        return version;
    }

    /**
     * 从WapDomainInfoSp获取域名白名单列表
     */
    public static List<WapDomainInfo> getDomainList() {
        EncryptedStore storeWapDomainInfoSp = new EncryptedStore("wap_domaininfo_sp");
        String domainList = storeWapDomainInfoSp.getSecureString("wap_domaininfo_list_new", "");
        if (StringUtils.isEmpty(domainList)) {
            return null;
        }
        return parseDomainList(domainList);
    }

    /**
     * Each array element is read as a string and parsed as its own JSON object. Empty elements and
     * entries without a domain URL are skipped. Any exception discards the whole result and
     * returns null, never a partial list. Example: elements ["{...with domain...}", ""] yield one
     * entry.
     */
    public static List<WapDomainInfo> parseDomainList(String target) {
        if (StringUtils.isEmpty(target)) {
            return null;
        }
        List<WapDomainInfo> domainInfoList = new ArrayList<>();
        try
        {
            JSONArray jsonArray = new JSONArray(target);
            int size = jsonArray.length();
            for (int i = 0; i  < size; i++) {
                String value = jsonArray.getString(i);
                if (StringUtils.isNotEmpty(value)) {
                    WapDomainInfo wapDomainInfo = new WapDomainInfo();
                    JSONObject jsonObject = new JSONObject(value);
                    wapDomainInfo.fromJson(jsonObject);
                    //重新设置解析出的域名
                    String domainUrl = wapDomainInfo.getDomainUrl();
                    if(StringUtils.isEmpty(domainUrl)) {
                        continue;
                    }
                    wapDomainInfo.setDomainUrl(domainUrl);
                    domainInfoList.add(wapDomainInfo);
                }
            }
        }
        catch (Exception e) {
            WebViewLogger.instance.w("WapDomainInfoSp", "fromJsonArrayStr JSONException");
            domainInfoList = null;
        }
        return domainInfoList;
    }

    /**
     * 从WapDomainInfoSp取出当前域名白名单列表的更新时间
     */
    public static long getUpdateTime() {
        EncryptedStore storeWapDomainInfoSp = new EncryptedStore("wap_domaininfo_sp");
        // Returns 0 when no list has been saved yet.
        long updateTime = storeWapDomainInfoSp.getLong("wap_domaininfo_list_updatetime_new", 0L);
        return updateTime;
    }

    /**
     * 同步管控版本存到WapDomainInfoSp
     */
    public static void setControlVersion(String version) {
        EncryptedStore storeWapDomainInfoSp = new EncryptedStore("wap_domaininfo_sp");
        storeWapDomainInfoSp.putString("wap_controlMore_version_new", version);
    }

    /**
     * The stored form is whatever the list's toString produces. A result shorter than two
     * characters is replaced by "".
     */
    public static <T extends JsonBean> String toJsonString(List<T> list) {
        if (ListUtils.isEmpty(list)) {
            return "";
        }
        String ret = list.toString();
        //确认一下list的字符长度，实在太短就返回空

        if (ret.length() < 2){
            ret = "";
        }
        return ret;
    }
}
