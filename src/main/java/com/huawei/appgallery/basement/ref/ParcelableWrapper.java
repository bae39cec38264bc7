/*
 * Passes an in-process object through a Parcel by reference. create() registers the object in
 * ObjectRefRegistry and keeps the returned id, and only that id is written to and read from the
 * parcel. On the receiving side, get() looks the object up in the registry by that id on first
 * use. release() removes the registry entry for the id.
 */
package com.huawei.appgallery.basement.ref;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import unnamed.ObjectRefRegistry;

public class ParcelableWrapper<T> implements Parcelable {

    /**
     * 对象id
     */
    public Long id;

    /**
     * Transient and never written to the parcel, so a wrapper rebuilt from a Parcel starts with
     * this null and relies on get() to fill it.
     */
    public transient T object;

    public ParcelableWrapper() {
    }

    @Nullable
    public static <T> ParcelableWrapper<T> create(@Nullable T object) {
        // A null object yields a null wrapper rather than a wrapper with no id.
        if (object == null) {
            return null;
        }
        Long id = ObjectRefRegistry.getInstance().put(object);
        return new ParcelableWrapper<>(id, object);
    }

    public ParcelableWrapper(Long id, T obj) {
        this.id = id;
        this.object = obj;
    }

    public @Nullable
    T get() {
        if (object == null) {
            // Caches the looked-up object so later calls skip the registry.
            object = ObjectRefRegistry.getInstance().get(id);
        }
        return object;
    }

    public void release() {
        ObjectRefRegistry.getInstance().remove(id);
    }

    // !Parcelable
    public ParcelableWrapper(Parcel source) {
        id = source.readLong();
    }

    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new Parcelable.Creator<ParcelableWrapper>() {

        @Override
        public ParcelableWrapper createFromParcel(Parcel source) {
            return new ParcelableWrapper(source);
        }

        @Override
        public ParcelableWrapper[] newArray(int size) {
            return new ParcelableWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
    }

    // Parcelable!
}
