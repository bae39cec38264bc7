// Stand-in for the cloud SDK core's AGConnectInstance: the process-wide registry of the cloud
// services. initialize() collects the services of every ServiceRegistrar named in the application's
// meta-data (name = registrar class, value = "com.huawei.agconnect.core.ServiceRegistrar") and
// initializes those registrars; getService() returns the implementation bound to an interface.
// A client-credentials provider and an empty auth provider are built in for interfaces that no
// registrar binds.
package com.huawei.agconnect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.core.Service;
import com.huawei.agconnect.core.ServiceRegistrar;
import com.huawei.agconnect.core.service.auth.AuthProvider;
import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.Token;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.CompleteTask;
import unnamed.TaskCompletionSource;

public class AGConnectInstance {
    public static final String REGISTRAR_META_VALUE = "com.huawei.agconnect.core.ServiceRegistrar";
    private static final String TAG = "AGConnectInstance";
    private static volatile AGConnectInstance instance;

    private final Context context;
    private final Map<Class<?>, Service> services = new HashMap<>();
    private final Map<Class<?>, Object> singletons = new HashMap<>();

    private AGConnectInstance(Context context) {
        this.context = context;
    }

    public static AGConnectInstance getInstance() {
        return instance;
    }

    /**
     * Builds the instance once per process; later calls do nothing.
     */
    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        List<ServiceRegistrar> registrars;
        synchronized (AGConnectInstance.class) {
            if (instance != null) {
                return;
            }
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            AGConnectInstance created = new AGConnectInstance(appContext);
            created.registerBuiltIns();
            registrars = created.findRegistrars();
            for (ServiceRegistrar registrar : registrars) {
                List<Service> list = registrar.getServices(appContext);
                if (list != null) {
                    for (Service service : list) {
                        created.services.put(service.getInterface(), service);
                    }
                }
            }
            instance = created;
        }
        for (ServiceRegistrar registrar : registrars) {
            registrar.initialize(instance.context);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the implementation bound to type, or null when nothing is bound. A singleton service
     * is created once; any other gets a new instance per call.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        Service service;
        synchronized (this) {
            service = services.get(type);
            if (service == null) {
                return null;
            }
            if (service.getInstance() != null) {
                return (T) service.getInstance();
            }
            if (service.isSingleton()) {
                Object existing = singletons.get(type);
                if (existing == null) {
                    existing = create(service.getType());
                    if (existing != null) {
                        singletons.put(type, existing);
                    }
                }
                return (T) existing;
            }
        }
        return (T) create(service.getType());
    }

    private Object create(Class<?> type) {
        try {
            try {
                Constructor<?> withContext = type.getDeclaredConstructor(Context.class);
                withContext.setAccessible(true);
                return withContext.newInstance(context);
            } catch (NoSuchMethodException e) {
                Constructor<?> plain = type.getDeclaredConstructor();
                plain.setAccessible(true);
                return plain.newInstance();
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "cannot create service " + type.getName() + ": " + e);
            return null;
        }
    }

    private List<ServiceRegistrar> findRegistrars() {
        List<ServiceRegistrar> registrars = new ArrayList<>();
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.w(TAG, "application meta-data unreadable");
        }
        if (metaData == null) {
            return registrars;
        }
        for (String key : metaData.keySet()) {
            if (!REGISTRAR_META_VALUE.equals(String.valueOf(metaData.get(key)))) {
                continue;
            }
            try {
                Class<?> type = Class.forName(key);
                if (ServiceRegistrar.class.isAssignableFrom(type)) {
                    registrars.add((ServiceRegistrar) type.getDeclaredConstructor().newInstance());
                } else {
                    Log.w(TAG, key + " is not a ServiceRegistrar");
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.e(TAG, "cannot load registrar " + key + ": " + e);
            }
        }
        return registrars;
    }

    private void registerBuiltIns() {
        services.put(CredentialsProvider.class,
            Service.builder(CredentialsProvider.class, new ClientCredentialsProvider(context)).build());
        services.put(AuthProvider.class, Service.builder(AuthProvider.class, new NoUserAuthProvider()).build());
    }

    /**
     * The app's client token: the value of the system property "agc.client.token" when set, else a
     * token issued here for the configured client id, valid for one hour and reused until then.
     */
    private static final class ClientCredentialsProvider implements CredentialsProvider {
        private static final long LIFETIME_MS = 60L * 60L * 1000L;
        private final Context context;
        private SimpleToken current;

        ClientCredentialsProvider(Context context) {
            this.context = context;
        }

        @Override
        public synchronized CompleteTask<Token> getTokens() {
            TaskCompletionSource<Token> source = new TaskCompletionSource<>();
            long now = System.currentTimeMillis();
            if (current == null || current.getExpiration() <= now) {
                String configured = System.getProperty("agc.client.token");
                if (configured == null || configured.isEmpty()) {
                    String clientId = AGConnectServicesConfig.fromContext(context).getString("client/client_id", "");
                    String raw = clientId + ":" + now + ":" + UUID.randomUUID();
                    configured = Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8),
                        Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
                }
                current = new SimpleToken(configured, now + LIFETIME_MS);
            }
            source.setResult(current);
            return source.getTask();
        }
    }

    /**
     * Used until an auth component binds AuthProvider: nobody is signed in, so the token is null.
     */
    private static final class NoUserAuthProvider implements AuthProvider {
        @Override
        public CompleteTask<Token> getTokens() {
            TaskCompletionSource<Token> source = new TaskCompletionSource<>();
            source.setResult(null);
            return source.getTask();
        }
    }

    /** A token's text with its expiry time; the auth component hands out its user tokens in it too. */
    public static final class SimpleToken implements Token {
        private final String tokenString;
        private final long expiration;

        public SimpleToken(String tokenString, long expiration) {
            this.tokenString = tokenString;
            this.expiration = expiration;
        }

        @Override
        public long getExpiration() {
            return expiration;
        }

        @Override
        public String getTokenString() {
            return tokenString;
        }
    }
}
