// Stand-in for the cloud SDK core's Service: binds a service interface to the class that
// implements it (or to a ready instance); AGConnectInstance creates the implementation on demand.
package com.huawei.agconnect.core;

import com.huawei.agconnect.annotation.Singleton;

public final class Service {
    private final Class<?> interfaceClass;
    private final Class<?> implementationClass;
    private final Object instance;
    private final boolean singleton;

    private Service(Class<?> interfaceClass, Class<?> implementationClass, Object instance, boolean singleton) {
        this.interfaceClass = interfaceClass;
        this.implementationClass = implementationClass;
        this.instance = instance;
        this.singleton = singleton;
    }

    public static Builder builder(Class<?> interfaceClass, Class<?> implementationClass) {
        return new Builder(interfaceClass, implementationClass, null);
    }

    public static Builder builder(Class<?> interfaceClass, Object instance) {
        return new Builder(interfaceClass, null, instance);
    }

    public Class<?> getInterface() {
        return interfaceClass;
    }

    public Class<?> getType() {
        return implementationClass;
    }

    public Object getInstance() {
        return instance;
    }

    /**
     * True for a given instance, for an implementation annotated @Singleton, or when the builder
     * asked for it.
     */
    public boolean isSingleton() {
        return singleton;
    }

    public static final class Builder {
        private final Class<?> interfaceClass;
        private final Class<?> implementationClass;
        private final Object instance;
        private boolean singleton;

        private Builder(Class<?> interfaceClass, Class<?> implementationClass, Object instance) {
            if (interfaceClass == null || (implementationClass == null && instance == null)) {
                throw new IllegalArgumentException("service interface and implementation are required");
            }
            this.interfaceClass = interfaceClass;
            this.implementationClass = implementationClass;
            this.instance = instance;
            this.singleton = instance != null
                || implementationClass.isAnnotationPresent(Singleton.class);
        }

        public Service build() {
            return new Service(interfaceClass, implementationClass, instance, singleton);
        }
    }
}
