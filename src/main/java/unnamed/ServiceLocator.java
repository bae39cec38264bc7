/*
 * Creates and caches service objects from a shared registry that maps names to classes. The two
 * getters instantiate on first request and keep the result in static fields. createService() looks
 * up the class and calls its no-argument constructor; it returns null for an unknown name or a
 * failed construction. A null result is not cached, so the getters try again on every call.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class ServiceLocator {
    public static HashMap<String, Class> serviceClasses = new HashMap<>();
    public static VideoFailDialogService videoFailDialogService;
    public static PermissionDialogService permissionDialogService;

    public static PermissionDialogService getPermissionDialogService() {
        if (permissionDialogService == null) {
            permissionDialogService = (PermissionDialogService)createService("IshowPermissionDialog");
        }

        return permissionDialogService;
    }

    public static VideoFailDialogService getVideoFailDialogService() {
        if (videoFailDialogService == null) {
            videoFailDialogService = (VideoFailDialogService)createService("IShowVideoFailDialog");
        }

        return videoFailDialogService;
    }

    public static <T> T createService(@NonNull String serviceName) {
        Class serviceClass = serviceClasses.get(serviceName);
        if (serviceClass == null) {
            return null;
        } else {
            try {
                // Unchecked cast: a registered class of the wrong type fails only at the getter's
                // own cast.
                return (T) serviceClass.newInstance();
            } catch (InstantiationException e) {
                LogUtil.w("ServiceStubWrapper", "productServiceStub InstantiationException : " + e.toString());
            } catch (IllegalAccessException e) {
                LogUtil.w("ServiceStubWrapper", "productServiceStub IllegalAccessException : " + e.toString());
            }

            return null;
        }
    }
}
