package com.huawei.appgallery.common.media.api;

/**
 * Carries the selection back from the image browser: the media checked there, in selection order.
 */
public interface IImageBrowseResult extends IMediaSelectResult {
}
