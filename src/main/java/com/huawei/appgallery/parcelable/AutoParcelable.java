/*
 * Base for Parcelable types that hand their writing to ParcelWriter.write; describeContents
 * returns 0, declaring no file descriptors.
 */
package com.huawei.appgallery.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelWriter;

public abstract class AutoParcelable implements Parcelable {

    public static final int SAFE_PARCEL_MAGIC = 20293;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter.write(this, dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
