/*
 * Holds one image's thumbnail string, height, width and URL as public fields, each mirrored by a
 * getter and setter. It is Serializable, so it can travel inside the ArrayList that
 * IImagePreviewProtocol passes.
 */
package com.huawei.appgallery.common.media.api;

import java.io.Serializable;

public class ImageBean implements Serializable{

    /**
     * thumbnail : 图片缩略图
     * heigth : 高度
     * width : 宽度
     * imgUrl : 图片地址
     */
    public static final long serialVersionUID = 2554820696135823767L;

    public String thumbnail;
    /**
     * Both the field and its accessors keep the spelling heigth, and Java serialization stores
     * fields by name, so renaming it changes the serialized form.
     */
    public int heigth;
    public int width;
    public String imgUrl;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getHeigth() {
        return heigth;
    }

    public void setHeigth(int heigth) {
        this.heigth = heigth;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
