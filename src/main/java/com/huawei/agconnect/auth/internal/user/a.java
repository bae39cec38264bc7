package com.huawei.agconnect.auth.internal.user;

import com.huawei.agconnect.auth.AGConnectAuthCredential;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The providers linked to a user, one map per provider with at least "provider" (its id as text)
 * and the provider's own values ("uid", "email", "phone", ...). Null until a list is set.
 */
public class a {
    private List<Map<String, String>> providers;

    public synchronized List<Map<String, String>> a() {
        return providers;
    }

    public synchronized void a(List<Map<String, String>> list) {
        providers = list;
    }

    /**
     * Adds a newly linked provider, replacing an earlier entry of the same provider id.
     */
    public synchronized void a(Map<String, String> providerInfo) {
        if (providerInfo == null) {
            return;
        }
        String id = providerInfo.get("provider");
        if (providers == null) {
            providers = new ArrayList<>();
        }
        if (id != null) {
            a(id);
        }
        providers.add(new HashMap<>(providerInfo));
    }

    /**
     * Removes the entries of an unlinked provider.
     */
    public synchronized void a(String provider) {
        if (providers == null || provider == null) {
            return;
        }
        Iterator<Map<String, String>> iterator = providers.iterator();
        while (iterator.hasNext()) {
            if (provider.equals(iterator.next().get("provider"))) {
                iterator.remove();
            }
        }
    }

    /**
     * Updates the email of the email provider's entry.
     */
    public void b(String email) {
        set(AGConnectAuthCredential.Email_Provider, "email", email);
    }

    /**
     * Updates the phone of the phone provider's entry.
     */
    public void c(String phone) {
        set(AGConnectAuthCredential.Phone_Provider, "phone", phone);
    }

    private synchronized void set(int provider, String key, String value) {
        if (providers == null) {
            return;
        }
        String id = String.valueOf(provider);
        for (Map<String, String> info : providers) {
            if (id.equals(info.get("provider"))) {
                info.put(key, value);
            }
        }
    }
}
