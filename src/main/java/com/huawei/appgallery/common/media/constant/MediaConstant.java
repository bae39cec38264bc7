/*
 * Two image-count limits: nine by default, one for a single pick.
 */
package com.huawei.appgallery.common.media.constant;

public interface MediaConstant {
    int DEFAULT_MAX_SELECT_IMG_SIZE = 9;
    int SELECT_ONE_IMG_SIZE = 1;
}
