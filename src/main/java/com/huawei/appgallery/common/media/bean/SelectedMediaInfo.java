/*
 * Wraps one chosen media item with a position number and a media type, and passes it between
 * Android components as a Parcelable. Equality, hashing and ordering all use index alone, so a set
 * or sorted list treats two entries with the same index as one, even when their beans differ.
 */
package com.huawei.appgallery.common.media.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.common.media.api.MediaType;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;

public class SelectedMediaInfo implements Parcelable, Comparable<SelectedMediaInfo> {
    /**
     * A no-argument instance starts at index 1 with media type IMAGE.
     */
    public int index = 1;
    public String mediaType = MediaType.IMAGE;
    public OriginalMediaBean originalMediaBean;

    public SelectedMediaInfo() {

    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(obj instanceof SelectedMediaInfo) {
            SelectedMediaInfo other = (SelectedMediaInfo)obj;
            // Only index is compared; mediaType and originalMediaBean are ignored.
            if(this.index == other.index) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order (int, string, then the serialized bean),
        // so the two must change together.
        dest.writeInt(index);
        dest.writeString(mediaType);
        dest.writeSerializable(originalMediaBean);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectedMediaInfo> CREATOR = new Creator<SelectedMediaInfo>() {
        @Override
        public SelectedMediaInfo createFromParcel(Parcel source) {
            return new SelectedMediaInfo(source);
        }

        @Override
        public SelectedMediaInfo[] newArray(int size) {
            return new SelectedMediaInfo[size];
        }
    };

    @Override
    public int compareTo(SelectedMediaInfo o) {
        // Sorts ascending by index: index 2 against index 5 gives -3, so 2 comes first.
        return this.index - o.index;
    }


    public SelectedMediaInfo(Parcel source) {
        index = source.readInt();
        mediaType = source.readString();
        originalMediaBean = (OriginalMediaBean) source.readSerializable();
    }
}
