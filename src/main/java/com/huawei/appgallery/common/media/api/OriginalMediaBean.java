/*
 * Describes one media item through public fields, each with a getter and setter: id, size, width,
 * height, date added, duration, orientation, MIME type, bucket display name, data string, title
 * and package name. It extends BaseBean and is Serializable, so SelectedMediaInfo can write it
 * into a Parcel whole through writeSerializable. The serialVersionUID is fixed at 1, so stored
 * streams stay readable only while the field set stays compatible.
 */
package com.huawei.appgallery.common.media.api;

import java.io.Serializable;

import unnamed.BaseBean;

public class OriginalMediaBean extends BaseBean implements Serializable {
    public static final long serialVersionUID = 1L;

    public int _id_;
    /**
     * Size is an int, unlike the long file-size limit in IMediaSelectProtocol, so comparing the
     * two widens this value to long.
     */
    public int _size_;
    public int width_;
    public int date_added_;
    public int duration_;
    public int orientation_;
    public String mime_type_;
    public String bucket_display_name_;
    public String _data_;
    public String title_;
    public int height_;
    /**
     * This is the only field without the trailing underscore, and its setter takes the value as
     * pkgName.
     */
    public String packageName;

    public int get_id_() {
        return _id_;
    }

    public void set_id_(int _id_) {
        this._id_ = _id_;
    }

    public int get_size_() {
        return _size_;
    }

    public void set_size_(int _size_) {
        this._size_ = _size_;
    }

    public int getWidth_() {
        return width_;
    }

    public void setWidth_(int width_) {
        this.width_ = width_;
    }

    public int getDate_added_() {
        return date_added_;
    }

    public void setDate_added_(int date_added_) {
        this.date_added_ = date_added_;
    }

    public int getDuration_() {
        return duration_;
    }

    public void setDuration_(int duration_) {
        this.duration_ = duration_;
    }

    public String getMime_type_() {
        return mime_type_;
    }

    public void setMime_type_(String mime_type_) {
        this.mime_type_ = mime_type_;
    }

    public String getBucket_display_name_() {
        return bucket_display_name_;
    }

    public void setBucket_display_name_(String bucket_display_name_) {
        this.bucket_display_name_ = bucket_display_name_;
    }

    public String get_data_() {
        return _data_;
    }

    public void set_data_(String _data_) {
        this._data_ = _data_;
    }

    public int getHeight_() {
        return height_;
    }

    public void setHeight_(int height_) {
        this.height_ = height_;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String pkgName) {
        this.packageName = pkgName;
    }

    public String getTitle_() {
        return title_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    @Override
    public boolean isFiledCutUnderline() {
        return true;
    }

    public int getOrientation_() {
        return orientation_;
    }

    public void setOrientation_(int orientation_) {
        this.orientation_ = orientation_;
    }
}
