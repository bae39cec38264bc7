/*
 * Keeps int flags in the private SharedPreferences file "is_flag", held as one process-wide
 * instance that Companion.getOrCreate builds under double-checked locking. A null Context leaves
 * mPrefs null: then writes and removes do nothing, and getInt returns 0 rather than the caller's
 * default. getInt removes a key stored with a non-int type and returns the default instead.
 */
package com.huawei.appgallery.videokit.impl.util.store;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.HwLogger2;
import unnamed.se1;

/**
 * 用于封装的SharedPreferences工具类，为业务使用提供基本的SharedPreferences操作接口。
 *
 */
public final class StoreFlag {
    /**
     * Volatile so the unlocked first check in getOrCreate sees a fully built instance.
     */
    public static volatile StoreFlag instance;

    public static final Companion Companion = new Companion();

    public SharedPreferences mPrefs;

    public StoreFlag(Context context) {
        mPrefs = (context == null ? null : context.getSharedPreferences("is_flag", Context.MODE_PRIVATE));
    }

    public static StoreFlag getInstance() {
        return instance;
    }

    public static void setInstance(StoreFlag flag) {
        instance = flag;
    }

    /**
     * 保存int类型数据到SharedPreferences中
     *
     * @param key key
     * @param value value
     */
    public void putInt(String key, int value) {
        try {
            SharedPreferences.Editor editor = mPrefs == null ? null : mPrefs.edit();
            if (editor != null) {
                editor.putInt(key, value);
            }
            if (editor != null) {
                editor.apply();
            }
        } catch (Exception e) {
            // Failures are only logged with the key, and the write is lost.
            HwLogger2.error("BaseSharedPref", "putInt error.key:" + key);
        }
    }

    /**
     * 从SharedPrences中获取int类型数据的值，比指定默认值
     *
     * @param key key
     * @param defaultValue 默认值
     * @return int类型数据的值
     */
    public int getInt(String key, int defaultValue) {
        int readValue;
        try {
            // Without preferences this yields 0, not defaultValue.
            readValue = mPrefs == null ? 0 : mPrefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            if (mPrefs != null) {
                SharedPreferences.Editor tmpPref = mPrefs.edit();
                if (tmpPref != null) {
                    SharedPreferences.Editor newEditor = tmpPref.remove(key);
                    if (newEditor != null) {
                        newEditor.apply();
                    }
                }
            }
            readValue = defaultValue;
        }
        return readValue;
    }

    /**
     * 从SharedPrences中删除数据
     *
     * @param key key
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = mPrefs == null ? null : mPrefs.edit();
        if (editor != null) {
            editor.remove(key);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public StoreFlag getInstance() {
            return StoreFlag.getInstance();
        }

        public void setInstance(StoreFlag flag) {
            StoreFlag.setInstance(flag);
        }

        /**
         * 获得SharedPreferences实例
         *
         * @param context 上下文对象
         * @return StoreFlag当前对象
         */
        public StoreFlag getOrCreate(Context context) {
            // The Context matters only on the first call that creates the instance. Later calls
            // return the existing one whatever Context they pass.
            if (getInstance() == null) {
                synchronized (se1.a(StoreFlag.class)) {
                    if (StoreFlag.Companion.getInstance() == null) {
                        StoreFlag.Companion.setInstance(new StoreFlag(context));
                    }
                }
            }
            return getInstance();
        }
    }
}
