package com.huawei.phoneservice.feedback.photolibrary.internal.entity;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

/**
 * One picture or video for the attachment gallery: its local file, MIME type, size in bytes,
 * length in milliseconds (0 for a picture) and the attach id it belongs to.
 */
public class MediaItem implements Parcelable {
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public final String mimeType;

    public final String path;

    public final Uri uri;

    public final long size;

    public final long duration;

    public final String attachId;

    public MediaItem(Context context, String mimeType, String path, long size, long duration, String attachId) {
        this.mimeType = mimeType;
        this.path = path;
        this.uri = TextUtils.isEmpty(path) ? Uri.EMPTY : Uri.fromFile(new File(path));
        this.size = size;
        this.duration = duration;
        this.attachId = attachId;
    }

    private MediaItem(Parcel source) {
        mimeType = source.readString();
        path = source.readString();
        uri = source.readParcelable(Uri.class.getClassLoader());
        size = source.readLong();
        duration = source.readLong();
        attachId = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mimeType);
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(attachId);
    }
}
