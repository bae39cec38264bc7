/*
 * Lazily created singleton whose constructor records once whether BuildInfo reports user id 0, and
 * isPrimaryUser returns that cached answer. getInstance is synchronized, so concurrent first calls
 * build only one instance.
 */
package unnamed;

import android.os.UserManager;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public final class UserStatus {

    public static UserStatus instance;

    public boolean primaryUser;

    public UserStatus() {
        primaryUser = BuildInfo.getUserId() == 0;
        UserManager userManager = (UserManager) ApplicationWrapper.getInstance().getContext()
                .getSystemService("user");
    }

    public static synchronized UserStatus getInstance() {
        if (instance == null) {
            instance = new UserStatus();
        }
        return instance;
    }

    public boolean isPrimaryUser() {
        return primaryUser;
    }

}
