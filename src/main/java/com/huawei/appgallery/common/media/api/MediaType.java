/*
 * Two media-type strings; SelectedMediaInfo defaults to IMAGE.
 */
package com.huawei.appgallery.common.media.api;

public interface MediaType {
    String IMAGE = "image";
    String VIDEO = "video";
}
