/*
 * Keeps one shared protocol bean per known protocol id and refreshes it on each request. A static
 * table maps each id to a bean that holds a name string resource. getProtocolChangeBean looks the
 * id up and, for id 1165, picks one of two privacy name resources by site type. It then sets the
 * URL from CommonAgreementHelper and returns the bean still held in the table.
 */
package com.huawei.agconnect.ui.protocol;

import android.content.Context;

import com.huawei.connect.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.SiteUtils;

/**
 * 主要用于保持和协议有关信息的实时性
 *
 */
public class ProtocolChangeManager {
    public static final Object LOCK = new Object();

    public static ProtocolChangeManager instance = null;

    /**
     * Beans in this table are changed in place on lookup, so all callers asking for one id share
     * an object holding the latest call's name and URL.
     */
    public static Map<Integer, ProtocolChangeBean> protocolChangeMap;

    static {
        protocolChangeMap = new HashMap<>();
        protocolChangeMap.put(1165,
                new ProtocolChangeBean(R.string.IDS_agc_app_privacy));
        protocolChangeMap.put(345,
                new ProtocolChangeBean(R.string.IDS_agc_app_protocol));
        protocolChangeMap.put(1051,
                new ProtocolChangeBean(R.string.IDS_dialog_service_protocol_title));
        protocolChangeMap.put(1000,
                new ProtocolChangeBean(R.string.IDS_dialog_developer_service));
    }

    public static ProtocolChangeManager getInstance() {
        // The lock makes sure only one instance is created even when several threads call at the
        // same time.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ProtocolChangeManager();
            }
        }
        return instance;
    }

    /**
     * 返回实时数据
     */
    public ProtocolChangeBean getProtocolChangeBean(Context context, int protocolId, String issueCountry) {
        ProtocolChangeBean protocolChangeBean = protocolChangeMap.get(protocolId);
        if (protocolChangeBean != null) {
            if (protocolId == 1165) {
                if (SiteUtils.getSiteType(context, issueCountry) == 1) {
                   protocolChangeBean.setProtocolNameId(R.string.IDS_agc_app_privacy);
                } else {
                    protocolChangeBean.setProtocolNameId(R.string.IDS_asian_agc_app_privacy);
                }
            }
            String protocolUrl = CommonAgreementHelper.getProtocolUrl(protocolId, issueCountry);
            protocolChangeBean.setProtocolUrl(protocolUrl);
            return protocolChangeBean;
        }
        // Ids absent from the table return null and nothing is updated.
        return protocolChangeBean;
    }
}
