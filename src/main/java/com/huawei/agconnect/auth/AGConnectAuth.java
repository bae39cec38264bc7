package com.huawei.agconnect.auth;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.internal.AGConnectAuthImpl;

import unnamed.CompleteTask;

/**
 * Entrance to the auth service: signs a user in with a provider's credential, gives the current
 * user and signs out.
 */
public abstract class AGConnectAuth {
    /**
     * The instance that AuthRegistrar binds in AGConnectInstance; the auth service's own instance
     * when no registrar bound one.
     */
    public static AGConnectAuth getInstance() {
        AGConnectInstance instance = AGConnectInstance.getInstance();
        AGConnectAuth auth = instance == null ? null : instance.getService(AGConnectAuth.class);
        return auth != null ? auth : AGConnectAuthImpl.getInstance();
    }

    /**
     * Signs in with the credential; on success the signed-in user becomes the current user and is
     * stored until sign-out.
     */
    public abstract CompleteTask<SignInResult> signIn(AGConnectAuthCredential credential);

    /**
     * @return the signed-in user, or null
     */
    public abstract AGConnectUser getCurrentUser();

    /**
     * Forgets the current user and its tokens on this device.
     */
    public abstract void signOut();
}
