/*
 * Parcelable description of a file type, made of a name, a set of filter strings and an icon
 * resource id, so instances can be passed between components through a Parcel. The constructor and
 * getFilterType clone the array so callers cannot alter the stored one, and the constructor throws
 * NullPointerException for a null array. writeToParcel and the Parcel constructor must keep the
 * same field order: name, icon, then the filter array.
 */
package com.huawei.agconnect.main.webview.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FileType implements Parcelable {
    public static final Creator<FileType> CREATOR = new Creator<FileType>() {
        @Override
        public FileType createFromParcel(Parcel in) {
            return new FileType(in);
        }

        @Override
        public FileType[] newArray(int size) {
            return new FileType[size];
        }
    };
    public String name;
    public String[] filterType;
    public int iconRes;

    public FileType(String name, String[] filterType, int iconRes) {
        this.name = name;
        this.filterType = filterType.clone();
        this.iconRes = iconRes;
    }

    public FileType(Parcel in) {
        name = in.readString();
        iconRes = in.readInt();
        filterType = in.createStringArray();
    }

    public String[] getFilterType() {
        return filterType.clone();
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(iconRes);
        dest.writeStringArray(filterType);
    }
}
