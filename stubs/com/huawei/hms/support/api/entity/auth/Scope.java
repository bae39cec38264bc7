// Stand-in for the account sign-in SDK's Scope: one authorization scope URI.
package com.huawei.hms.support.api.entity.auth;

public class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && String.valueOf(scopeUri).equals(String.valueOf(((Scope) other).scopeUri));
    }

    @Override
    public int hashCode() {
        return String.valueOf(scopeUri).hashCode();
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
