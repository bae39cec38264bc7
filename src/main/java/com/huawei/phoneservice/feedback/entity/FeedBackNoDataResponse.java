package com.huawei.phoneservice.feedback.entity;

/**
 * The answer to a request that returns no data (a rating, marking a problem read): only success
 * or failure matters, and that travels as the HTTP status.
 */
public class FeedBackNoDataResponse {
}
