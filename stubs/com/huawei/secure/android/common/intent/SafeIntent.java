// Stand-in for the secure-intent SDK: an Intent copy whose getters return a default instead of
// throwing when an extra can't be read (bad Parcelable, malformed bundle): the caller's default for
// primitives, "" for strings and the action, null for other objects.
package com.huawei.secure.android.common.intent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class SafeIntent extends Intent {
    private static final String TAG = "SafeIntent";

    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    private static void warn(String method, Throwable e) {
        Log.w(TAG, method + " failed: " + e.getClass().getSimpleName());
    }

    @Override
    public String getAction() {
        try {
            return super.getAction();
        } catch (RuntimeException e) {
            warn("getAction", e);
            return "";
        }
    }

    @Override
    public Uri getData() {
        try {
            return super.getData();
        } catch (RuntimeException e) {
            warn("getData", e);
            return null;
        }
    }

    @Override
    public Bundle getExtras() {
        try {
            return super.getExtras();
        } catch (RuntimeException e) {
            warn("getExtras", e);
            return null;
        }
    }

    @Override
    public boolean hasExtra(String name) {
        try {
            return super.hasExtra(name);
        } catch (RuntimeException e) {
            warn("hasExtra", e);
            return false;
        }
    }

    @Override
    public boolean hasCategory(String category) {
        try {
            return super.hasCategory(category);
        } catch (RuntimeException e) {
            warn("hasCategory", e);
            return false;
        }
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        try {
            return super.getBooleanExtra(name, defaultValue);
        } catch (RuntimeException e) {
            warn("getBooleanExtra", e);
            return defaultValue;
        }
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        try {
            return super.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            warn("getIntExtra", e);
            return defaultValue;
        }
    }

    @Override
    public long getLongExtra(String name, long defaultValue) {
        try {
            return super.getLongExtra(name, defaultValue);
        } catch (RuntimeException e) {
            warn("getLongExtra", e);
            return defaultValue;
        }
    }

    @Override
    public float getFloatExtra(String name, float defaultValue) {
        try {
            return super.getFloatExtra(name, defaultValue);
        } catch (RuntimeException e) {
            warn("getFloatExtra", e);
            return defaultValue;
        }
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (RuntimeException e) {
            warn("getStringExtra", e);
            return "";
        }
    }

    @Override
    public ArrayList<String> getStringArrayListExtra(String name) {
        try {
            return super.getStringArrayListExtra(name);
        } catch (RuntimeException e) {
            warn("getStringArrayListExtra", e);
            return null;
        }
    }

    @Override
    public Bundle getBundleExtra(String name) {
        try {
            return super.getBundleExtra(name);
        } catch (RuntimeException e) {
            warn("getBundleExtra", e);
            return null;
        }
    }

    @Override
    public Serializable getSerializableExtra(String name) {
        try {
            return super.getSerializableExtra(name);
        } catch (RuntimeException e) {
            warn("getSerializableExtra", e);
            return null;
        }
    }

    @Override
    public <T extends Parcelable> T getParcelableExtra(String name) {
        try {
            return super.getParcelableExtra(name);
        } catch (RuntimeException e) {
            warn("getParcelableExtra", e);
            return null;
        }
    }

    @Override
    public <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(String name) {
        try {
            return super.getParcelableArrayListExtra(name);
        } catch (RuntimeException e) {
            warn("getParcelableArrayListExtra", e);
            return null;
        }
    }
}
