package com.huawei.agconnect.auth.internal.b.a;

/**
 * A token as the server issues it: {"token": "...", "validPeriod": seconds}.
 */
public class b {
    private String token;

    private long validPeriod;

    public b() {
    }

    public String getToken() {
        return token;
    }

    /**
     * @return lifetime in seconds from the moment of issue
     */
    public long getValidPeriod() {
        return validPeriod;
    }
}
