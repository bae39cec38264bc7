package com.huawei.agconnect.appmessaging.internal;

import com.huawei.agconnect.appmessaging.Location;

/**
 * The display location set through setDisplayLocation; BOTTOM until one is set.
 */
public final class LocationSettings {
    private static final LocationSettings INSTANCE = new LocationSettings();

    private volatile Location location = Location.BOTTOM;

    private LocationSettings() {
    }

    public static LocationSettings getInstance() {
        return INSTANCE;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location == null ? Location.BOTTOM : location;
    }
}
