package com.huawei.appgallery.serverreqkit.api.listener;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

/**
 * Receives the answer of a server request. The request task calls {@link #b} on its background
 * thread as soon as the response is there, and {@link #a} on the main thread afterwards.
 * Implementations override the hook they need under one of its names: the main-thread result is
 * onResult (onPlayListResponse in the audio play-list callback), the background hook is onResponse
 * (onPostResult, onError in other callers). Every hook defaults to passing the call on to its next
 * name, ending in doing nothing.
 */
public interface IServerCallBack {

    /**
     * Main-thread delivery of the result.
     */
    default void a(RequestBean request, ResponseBean response) {
        onResult(request, response);
    }

    /**
     * Background-thread delivery, before the result is posted to the main thread.
     */
    default void b(RequestBean request, ResponseBean response) {
        onResponse(request, response);
    }

    default void onResult(RequestBean request, ResponseBean response) {
        onPlayListResponse(request, response);
    }

    default void onPlayListResponse(RequestBean request, ResponseBean response) {
    }

    default void onResponse(RequestBean request, ResponseBean response) {
        onPostResult(request, response);
    }

    default void onPostResult(RequestBean request, ResponseBean response) {
        onError(request, response);
    }

    default void onError(RequestBean request, ResponseBean response) {
        onPlayListError(request, response);
    }

    /**
     * The background hook under the audio play-list callback's name.
     */
    default void onPlayListError(RequestBean request, ResponseBean response) {
    }
}
