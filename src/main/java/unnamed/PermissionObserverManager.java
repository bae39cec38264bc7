package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the observers of pending permission requests by key and hands each request result to the
 * observers waiting for its request code ({@link #dispatch}, called from the activity's
 * onRequestPermissionsResult).
 */
public final class PermissionObserverManager {

    private static final String TAG = "PermissionObserverManager";

    private static final PermissionObserverManager INSTANCE = new PermissionObserverManager();

    private final Map<String, BasePermissionObserver> observers = new LinkedHashMap<>();

    private PermissionObserverManager() {
    }

    public static PermissionObserverManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the observer under the key, replacing one registered earlier under it.
     */
    public void register(String key, BasePermissionObserver observer) {
        if (key == null || observer == null) {
            return;
        }
        synchronized (observers) {
            observers.put(key, observer);
        }
    }

    public void registerObserver(String key, BasePermissionObserver observer) {
        register(key, observer);
    }

    public void addObserver(String key, BasePermissionObserver observer) {
        register(key, observer);
    }

    public void unregister(String key) {
        synchronized (observers) {
            observers.remove(key);
        }
    }

    public void unregisterObserver(String key) {
        unregister(key);
    }

    public void removeObserver(String key) {
        unregister(key);
    }

    /**
     * Hands a request result to the observers of its request code. When a permission was refused
     * and the system will no longer ask (the user chose "don't ask again"), the observer shows its
     * guide dialog instead. Returns whether an observer took the result.
     */
    public boolean dispatch(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        List<BasePermissionObserver> targets = new ArrayList<>();
        synchronized (observers) {
            for (BasePermissionObserver observer : observers.values()) {
                if (observer.getPermissionRequestCode() == requestCode) {
                    targets.add(observer);
                }
            }
        }
        if (targets.isEmpty()) {
            LogUtil.d(TAG, "no observer for request " + requestCode);
            return false;
        }
        String[] perms = permissions == null ? new String[0] : permissions;
        int[] results = grantResults == null ? new int[0] : grantResults;
        List<String> refusedForGood = new ArrayList<>();
        for (int i = 0; i < perms.length && i < results.length; i++) {
            if (results[i] == PackageManager.PERMISSION_DENIED && activity != null
                    && !activity.shouldShowRequestPermissionRationale(perms[i])) {
                refusedForGood.add(perms[i]);
            }
        }
        for (BasePermissionObserver observer : targets) {
            if (refusedForGood.isEmpty()) {
                observer.onRequestPermissionsResult(activity, requestCode, perms, results);
            } else {
                observer.showGuideDialog(activity, refusedForGood.toArray(new String[0]), null);
            }
        }
        return true;
    }
}
