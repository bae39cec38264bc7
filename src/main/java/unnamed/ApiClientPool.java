/*
 * Groups connected API clients under an instance key and then a client key, so a whole group can
 * be disconnected at once. Both methods lock the outer map, which keeps the two levels consistent.
 */
package unnamed;

import com.huawei.hms.api.HuaweiApiClient;

import java.util.HashMap;
import java.util.Map;

public final class ApiClientPool {

    public static ApiClientPool instance = new ApiClientPool();

    public final Map<String, Map<String, HuaweiApiClient>> clients = new HashMap<>();

    public static ApiClientPool getInstance() {
        return instance;
    }

    public void disconnectAll(String instanceKey) {
        synchronized (clients) {
            // The group is detached from the map before its clients are disconnected, so a later
            // addClient with this key starts a new group.
            Map<String, HuaweiApiClient> remove = clients.remove(instanceKey);
            if (remove != null) {
                for (Map.Entry<String, HuaweiApiClient> entry : remove.entrySet()) {
                    entry.getValue().disconnect();
                }
            }
        }
    }

    public void addClient(String instanceKey, String apiClientKey, HuaweiApiClient connectClient) {
        synchronized (clients) {
            Map<String, HuaweiApiClient> instanceClients = clients.get(instanceKey);
            if (instanceClients == null) {
                instanceClients = new HashMap<>();
                clients.put(instanceKey, instanceClients);
            }
            instanceClients.put(apiClientKey, connectClient);
        }
    }
}
