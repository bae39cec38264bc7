/*
 * Names six image MIME type strings, fit for IMediaSelectProtocol's MIME type array.
 */
package com.huawei.appgallery.common.media.api;

public interface ImageMiMeType {
    String JPEG = "image/jpeg";
    String JPG = "image/jpg";
    String PNG = "image/png";
    String GIF = "image/gif";
    String WEBP = "image/webp";
    String BMP = "image/bmp";
}
