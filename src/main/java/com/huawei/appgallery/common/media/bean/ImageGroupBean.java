/*
 * Holds a summary of one image group: its name, its image count, and the path, id and orientation
 * of its first image. Fields are public and also reachable through getters and setters, with no
 * checks on any value.
 */
package com.huawei.appgallery.common.media.bean;

/**
 * 图片分组
 */
public class ImageGroupBean {

    public String groupName;//分组名称
    public String firstImgPath;//该文件夹第一张图的路径
    /**
     * A plain int; nothing in this class keeps it in step with any list of images.
     */
    public int imageCount;//文件夹图片数量
    public int imageId;//该文件夹第一张图片的id
    public int orientation_;//该文件夹第一张图片的方向

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFirstImgPath() {
        return firstImgPath;
    }

    public void setFirstImgPath(String firstImgPath) {
        this.firstImgPath = firstImgPath;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getOrientation_() {
        return orientation_;
    }

    public void setOrientation_(int orientation_) {
        this.orientation_ = orientation_;
    }
}
