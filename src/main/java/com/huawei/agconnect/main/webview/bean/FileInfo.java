package com.huawei.agconnect.main.webview.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Objects;

/**
 * One entry of the file chooser: its canonical path, the file, whether it is selected, and the
 * type, name and display size filled in as the row is shown. Two entries are equal when their
 * paths are, so the selected list finds an entry again when the folder is listed anew.
 */
public class FileInfo implements Parcelable {

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    private final String path;

    private final File file;

    private boolean selected;

    private FileType fileType;

    private String name;

    private String size;

    public FileInfo(String path, File file, boolean selected) {
        this.path = path;
        this.file = file;
        this.selected = selected;
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected FileInfo(Parcel in) {
        path = in.readString();
        file = path == null ? null : new File(path);
        selected = in.readByte() != 0;
        fileType = in.readParcelable(FileType.class.getClassLoader());
        name = in.readString();
        size = in.readString();
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileInfo)) {
            return false;
        }
        return Objects.equals(path, ((FileInfo) other).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeParcelable(fileType, flags);
        dest.writeString(name);
        dest.writeString(size);
    }
}
